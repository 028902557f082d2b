/*
 * Plain mutable holder of three public strings with no behaviour.
 */
package com.belsavex.healthbutler;

class StringTriple {
    public String first;
    public String second;
    public String third;

    StringTriple() {
    }
}
