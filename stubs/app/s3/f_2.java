// Stand-in for the mobile ads SDK's ad request builder (not available here). It carries nothing.
package s3;

public class f_2 {
}
