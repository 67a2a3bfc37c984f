/*
 * Package-private holder of seven public int counters, each starting at zero, which is Java's
 * default for int fields.
 */
package com.dornemex.ats.serviceassistant.presale.entity.audit;

class IntCounters {

    public int firstCount;

    public int secondCount;

    public int thirdCount;

    public int fourthCount;

    public int fifthCount;

    public int sixthCount;

    public int seventhCount;
}
