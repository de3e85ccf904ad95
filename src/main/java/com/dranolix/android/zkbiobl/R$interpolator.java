package com.dranolix.android.zkbiobl;

/**
 * Ids of resources of type 0x0b, which hold animation timing curves. The value must be loaded as
 * an interpolator resource; it is not a duration or a fraction.
 */
public final class R$interpolator {
	public static final int mtrl_fast_out_linear_in = 0x7f0b0000;
	public static final int mtrl_fast_out_slow_in = 0x7f0b0001;
	public static final int mtrl_linear = 0x7f0b0002;
	public static final int mtrl_linear_out_slow_in = 0x7f0b0003;
}
