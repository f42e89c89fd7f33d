package m1;

/** Stand-in for the ads SDK's full-screen content callback: a dismissed, b failed to show, d shown. */
public abstract class j_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void d() {
    }
}
