package v1;

import m1.k_2;

/** Stand-in for the ads SDK's app-open load callback: a failed, b loaded (see admob.AdNetwork). */
public abstract class b_2 {
    public abstract void a(k_2 loadAdError);

    public abstract void b(Object ad);
}
