/*
 * Wraps a SharedPreferences file whose name is settled once at construction. resolveFileName
 * reuses a name whose marker file already exists in STORAGE_DIR under the parent of the app's
 * files directory. Otherwise it draws a random prefix-plus-candidate name, then moves the existing
 * marker to it or creates a new one, and it falls back to the given name on any exception. All
 * getters and editors then act on that one file, and writes use apply, so they show in memory at
 * once and reach disk asynchronously.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class PreferenceStorage {

    public final SharedPreferences prefs;
    public static final String FILE_SUFFIX = StringDecoder.decodeHexString("");

    public static final String STORAGE_DIR = File.separatorChar + StringDecoder.xorDecode(StringDecoder.hexToBytes(""))  + File.separatorChar;
    /**
     * Thirty suffixes, each joined to every prefix, so there are 30 times prevNames.length
     * possible file names.
     */
    public static final String[] CANDIDATE_NAMES = {
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
    };

    /**
     * Creates {@link PreferenceStorage} object
     * 
     * @param ctx Android Context
     * @param fileName string fileName
     * @param prevNames name prefixes for the preference file
     */
    public PreferenceStorage(Context ctx, String fileName, String[] prevNames){
        String resolvedName = resolveFileName(ctx, fileName, prevNames);
        this.prefs = ctx.getSharedPreferences(resolvedName, Context.MODE_PRIVATE);
    }

    /**
     * Example with two prefixes and no marker present: 60 names are built and one is drawn at
     * random. The marker for currentName is renamed to it if that marker exists; otherwise a fresh
     * marker is created. Empty prevNames leaves the list empty, so nextInt(0) throws and
     * currentName is returned.
     */
    public final String resolveFileName(Context ctx, String currentName, String[] prevNames){
        try {
            String existing = findExistingName(ctx, prevNames);
            // A non-empty result means an earlier run left a marker, so the same preference file
            // keeps being used.
            if (!existing.isEmpty()) {
                return existing;
            }
            List<String> candidateNames = new LinkedList<>();
            collectCandidates(prevNames, candidateNames);
            // The mkdir result is ignored. An existing directory is fine, and a real failure
            // surfaces when the marker is created or renamed.
            new File(ctx.getFilesDir().getParent() + STORAGE_DIR).mkdir();
            int randomIndex = new Random().nextInt(candidateNames.size());
            String chosenName = candidateNames.get(randomIndex);
            // An existing marker for currentName is moved to the chosen name rather than left
            // beside a new one.
            if (fileExists(ctx, currentName)){
                renameMarker(ctx, currentName, chosenName);
            } else {
                createMarkerFile(ctx, chosenName);
            }
            return chosenName;
        }catch (Exception e){
            // Any failure, such as a rename or create that returns false or a security error,
            // leaves the storage on currentName.
            return currentName;
        }
    }

    public final boolean fileExists(Context context, String fileName) throws SecurityException{
        return new File(context.getFilesDir().getParent() + STORAGE_DIR + fileName + StringDecoder.decodeHexString("")).exists();
    }

    /**
     * Gets value of shared preferences, basically returns string value of the key variable
     *
     * @param key  String key for shared preferences
     * @return value at the index of key variable
     */
    public String getValue(String key){
        // A missing key yields null rather than an empty string.
        return  prefs.getString(key, null);
    }

    /**
     * Removes the key for shared preferences
     *
     * @param key String key for shared preferences
     */
    public void removeKey(String key){
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        // apply writes to disk asynchronously, but the removal is visible at once to reads through
        // this SharedPreferences.
        edit.apply();
    }

    public final void createMarkerFile(Context context, String fileName) throws IOException{
        File markerFile = new File(context.getFilesDir().getParent() + STORAGE_DIR + fileName + StringDecoder.decodeHexString(""));
        // createNewFile returns false when the file already exists; that becomes an IOException
        // and sends resolveFileName to its fallback.
        if (!markerFile.createNewFile()){
            throw new IOException(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    public final void collectCandidates(String[] prevNames, List<String> candidateNames) throws SecurityException{
        for (String candidate: CANDIDATE_NAMES){
            for (String prevName: prevNames) {
                candidateNames.add(prevName + candidate);
            }
        }
    }

    public final String findExistingName(Context context, String[] prevNames) throws SecurityException{
        // Walks the same candidate-major order as collectCandidates, so when several markers exist
        // the first one in that order wins.
        for (String candidate: CANDIDATE_NAMES){
            for (String prevName: prevNames){
                File existingFile = new File(context.getFilesDir().getParent() + STORAGE_DIR + prevName + candidate + StringDecoder.decodeHexString(""));
                if (existingFile.exists()){
                    return prevName + candidate;
                }
            }
        }
        return StringDecoder.decodeHexString("");
    }

    public final void renameMarker(Context context, String currentName, String newName) throws IOException, SecurityException{
        File currentFile = new File(context.getFilesDir().getParent() + STORAGE_DIR + currentName + StringDecoder.decodeHexString(""));
        File newFile = new File(context.getFilesDir().getParent() + STORAGE_DIR + newName + StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        // renameTo signals failure by returning false rather than by throwing, hence the explicit
        // check.
        boolean renameResult = currentFile.renameTo(newFile);
        if (!renameResult){
            throw new IOException(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    /**
     * Puts a new value into the SharedPreferences
     *
     * @param key the key of the variable to be saved
     * @param value the value of the variable to be saved
     */
    public void putValue(String key, String value){
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }



    /**
     * Checks if SharedPreferences contain a specific key
     * 
     * @param key String variable key
     * @return boolean value
     */
    public boolean containsKey(String key){
        return prefs.contains(key);
    }

    /**
     * Removes all items from {@link PreferenceStorage}
     */
    public void clearAll(){
        SharedPreferences.Editor editor = prefs.edit();
        // Clears every key in this preference file only; marker files are left untouched.
        editor.clear();
        editor.apply();
    }
}
