/*
 * Contract for objects that expose a single sort key string, implemented by AbstractLetter.
 */
package com.dornemex.ats.serviceassistant.entity.general;

public interface ILetter {
    String getLetters();
}
