package com.synovik.quiz;

/**
 * The question record that MainActivity creates for each import and draw; it holds nothing yet.
 */
public class Contact {
}
