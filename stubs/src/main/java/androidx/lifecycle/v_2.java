// Stand-in for androidx.lifecycle's obfuscated process lifecycle owner: started (a) and resumed (b)
// counters, pause-sent (c) and stop-sent (d) flags, and its registry (f).
package androidx.lifecycle;

public class v_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public q_2 f = new q_2();
}
