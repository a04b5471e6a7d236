// Stand-in for g5.mq0, an obfuscated library holder of the current activity: MainActivity keeps one shared instance in r and stores itself in q.
package g5;

public class mq0 {
    public static mq0 r;
    public Object q;
}
