// Stand-in for the mobile ads SDK's ad request (not available here), built from a f_2.
package s3;

public class g_2 {
    public final f_2 builder;

    public g_2(f_2 builder) {
        this.builder = builder;
    }
}
