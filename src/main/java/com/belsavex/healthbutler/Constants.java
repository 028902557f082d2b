/*
 * Empty final class; it declares no constants or members.
 */
package com.belsavex.healthbutler;

public final class Constants {
}
