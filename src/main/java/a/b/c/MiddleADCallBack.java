/*
 * Declares ADreward, a single callback that takes one boolean flag.
 */
package a.b.c;

public interface MiddleADCallBack {
    void ADreward(boolean ADclose);
}
