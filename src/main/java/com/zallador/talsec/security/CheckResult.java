package com.zallador.talsec.security;

public class CheckResult{
    public final boolean primary;
    public final boolean secondary;
    public final boolean tertiary;
    public Long duration = null;

    /**
     * Holds the outcome of a check, each flag is true when its part of the check passed
     * 
     * @param primary flag for success in primary check 
     * @param secondary flag for success in secondary check 
     * @param tertiary flag for success in tertiary check
     */
    public CheckResult(boolean primary, boolean secondary, boolean tertiary){
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * updates the value of duration variable
     *
     * @param duration long value
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Returns true when the primary check failed or, when the decoded condition holds,
     * when the primary and secondary checks did not both pass
     *
     * @return boolean flag
     */
    public boolean isThreat(){
        boolean checksBoth = StringDecoder.decodeHexString("").contains(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        return checksBoth ? !(primary & secondary): !primary;
    }

    /**
     * returns duration variable
     *
     * @return duration long value
     */
    public Long getDuration() {
        return duration;
    }

    /**
     * Returns true when any of the three checks failed
     *
     * @return boolean flag
     */
    public boolean hasFailure(){
        return !primary || !secondary || !tertiary;
    }
}
