/*
 * Contract for three sort keys, implemented by AbstractLetters: the full key, the initials key and
 * a single leading letter.
 */
package com.dornemex.ats.serviceassistant.entity.general;

public interface ILetters {
    String getLetters();

    String getFirstLetters();

    String getFirstLetter();
}
