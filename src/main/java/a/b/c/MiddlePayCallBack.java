/*
 * Declares PayResult, a single callback that receives one boolean result.
 */
package a.b.c;

public interface MiddlePayCallBack {
    void PayResult(boolean result);
}
