/*
 * Declares two callbacks: ExitGame takes a flag, and FiveOnSet takes a string and a flag.
 */
package a.b.c;

public interface MiddleOnCallBack {
    void ExitGame(boolean exit);

    void FiveOnSet(String adv_id, boolean adv_use);
}
