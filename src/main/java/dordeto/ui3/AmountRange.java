/*
 * Value holder pairing two integers, kind and column, with a minimum and maximum TmBetrag. The
 * constructor sets all four fields, and the accessors only return them.
 */
package dordeto.ui3;

import dordeto.dto.TmBetrag;

public final class AmountRange {

	private int			kind;
	private int			column;
	/**
	 * Either bound may be null, because the constructor stores what it is given without checks.
	 */
	private TmBetrag	minBetrag, maxBetrag;

	public AmountRange(int kind, int column, TmBetrag minBetrag,
			TmBetrag maxBetrag) {
		super();
		this.kind = kind;
		this.column = column;
		this.minBetrag = minBetrag;
		this.maxBetrag = maxBetrag;
	}

	public final int kind () {
		return this.kind;
	}

	public final int column () {
		return this.column;
	}

	public final TmBetrag minBetrag () {
		return this.minBetrag;
	}

	public final TmBetrag maxBetrag () {
		return this.maxBetrag;
	}
}
