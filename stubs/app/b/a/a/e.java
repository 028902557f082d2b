// Stand-in for the app's obfuscated chart library (b.a.*): point style of a series. Written from
// the app's callers; only the style they use.
package b.a.a;

public enum e {
	CIRCLE
}
