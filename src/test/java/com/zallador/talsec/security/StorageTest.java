/*
 * Tests the storage classes: HashedStorage keeps keys as given, and PreferenceStorage chooses its
 * preferences file from marker files in the data folder. PersistentStore, InstallStorage and
 * SecureStorage keep and clear values, and AssetExtractor gives no path. assertFile compares by
 * identity, which works because getSharedPreferences hands back the same object for one name.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Fixture f = new Fixture();
    // the folder of the preference files' markers is the app's data folder here
    private final File data = f.app.getFilesDir().getParentFile();

    private void assertFile(String name, PreferenceStorage storage) {
        assertSame(f.app.getSharedPreferences(name, Context.MODE_PRIVATE), storage.prefs);
    }

    @Test
    public void hashedStorageUsesTheKeysAsTheyAre() {
        HashedStorage storage = new HashedStorage(f.app, "h", new String[]{"h"});
        // The value lands in the preferences under "k" itself, and getValue and containsKey look
        // it up the same way.
        storage.putValue("k", "v");
        assertEquals("v", storage.prefs.getString("k", null));
        assertEquals("v", storage.getValue("k"));
        assertTrue(storage.containsKey("k"));
        assertFalse(storage.containsKey("x"));
        // the old file is the data folder here: its delete fails and is let pass
        storage.deleteOldFile(f.app);
        // The files folder still exists, so the failed delete removed nothing beneath the data
        // folder.
        assertTrue(new File(data, "files").isDirectory());
    }

    @Test
    public void preferenceFileNameIsResolvedFromTheMarkers() throws Exception {
        // no marker yet: one is made for a candidate name
        assertFile("new", new PreferenceStorage(f.app, "current", new String[]{"new"}));
        // The marker is a plain file named after the chosen name.
        assertTrue(new File(data, "new").isFile());
        // an existing marker is taken
        assertFile("new", new PreferenceStorage(f.app, "other", new String[]{"old", "new"}));
        // the current file becomes the marker
        assertTrue(new File(data, "current").createNewFile());
        assertFile("moved", new PreferenceStorage(f.app, "current", new String[]{"moved"}));
        // Afterwards current is gone and moved exists as a file, so only the new marker remains.
        assertFalse(new File(data, "current").exists());
        assertTrue(new File(data, "moved").isFile());
        // no candidate name: the current name is kept
        assertFile("kept", new PreferenceStorage(f.app, "kept", new String[0]));
    }

    @Test
    public void storesKeepTheirValue() throws Exception {
        PersistentStore store = new PersistentStore(f.app);
        store.store("com.example.root");
        // Storing null leaves the earlier value in place; only clear removes it.
        store.store(null);
        assertEquals("com.example.root", store.load());
        store.clear();
        assertNull(store.load());

        InstallStorage install = new InstallStorage(f.app);
        // Parsing as a UUID and printing back gives the same text only for a canonical lower-case
        // UUID string; the same id is kept under KEY_INSTALL_ID.
        assertEquals(install.getInstallId(), UUID.fromString(install.getInstallId()).toString());
        assertEquals(install.getInstallId(), install.getValue(InstallStorage.KEY_INSTALL_ID));

        // A new SecureStorage reads what the flags wrote: keys keep their first-set order and
        // TASK_STATUS keeps its last value, so rewriting a key neither moves nor duplicates it.
        f.flags.set(CheckIds.Key.TASK_STATUS, true);
        f.flags.set(CheckIds.Key.RUNNER_RESULT, false);
        f.flags.set(CheckIds.Key.TASK_STATUS, false);
        SecureStorage secure = new SecureStorage(f.app);
        assertEquals("{\"TASK_STATUS\":false,\"RUNNER_RESULT\":false}", secure.getValue());
        secure.clearValues();
        assertNull(secure.getValue());
    }

    @Test
    public void assetExtractionWithoutAMatchingDigestGivesNoPath() {
        // the output file's name is empty: it is the files folder itself, removed before extracting
        File files = f.app.getFilesDir();
        assertNull(new AssetExtractor(f.app).getPath());
        assertFalse(files.exists());
    }
}
