// Stand-in for the mypull pull-to-refresh library (no registry serves it): the end(s) a pull is taken from.
package com.mypull.library;

public enum Mode {
    PULL_FROM_END
}
