/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package a.b.c;

public interface MiddleApplcaitonCallBack {
}
