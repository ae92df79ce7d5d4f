package dordeto.dto;

import java.math.BigDecimal;
import java.math.RoundingMode;

import dordeto.Controller;

/**
 * A money amount (or rate, or quantity) with two decimal places, kept as euro, cent and sign
 * (zeichen 1 or -1) so that XMLEncoder can save it as a bean.
 * <p>
 * The database form (toString, getTmbetragToDb) is "1234,56" or "-1234,56": a decimal comma and
 * no thousands separator. The GUI form uses the separators of the settings tmbetragCent and
 * tmbetragTsnd, e.g. "1.234,56" or "1,234.56".
 * <p>
 * Arithmetic returns a new amount rounded half up to the cent; only setZeichen, setEuro, setCent
 * and runden5Cent change the amount itself.
 */
public class TmBetrag implements Cloneable {

	/**
	 * Invariant: euro >= 0, cent is 0..99 and zeichen is 1 or -1. The sign lives only in zeichen.
	 */
	private long euro = 0L;
	private int cent = 0;
	private int zeichen = 1;

	public TmBetrag() {
	}

	public TmBetrag(long euro) {
		this(euro, 0);
	}

	public TmBetrag(long euro, int cent) {
		// cent takes the sign of euro: (-5, 30) gives -5,30. When euro is 0 the sign of cent
		// decides, so (0, -30) gives -0,30.
		setCents(euro * 100L + (euro < 0 ? -cent : cent));
	}

	public TmBetrag(TmBetrag betrag) {
		this.euro = betrag.euro;
		this.cent = betrag.cent;
		this.zeichen = betrag.zeichen;
	}

	// ---------------------------------------------------------------------------------------
	// bean state

	public long getEuro() {
		return euro;
	}

	public void setEuro(long euro) {
		// The sign is dropped. Only setZeichen makes the amount negative.
		this.euro = Math.abs(euro);
	}

	public int getCent() {
		return cent;
	}

	public void setCent(int cent) {
		// Only the last two digits are kept: 150 becomes 50 and nothing carries over to euro.
		this.cent = Math.abs(cent) % 100;
	}

	public int getZeichen() {
		return zeichen;
	}

	/** 1 or more makes the amount positive, less than 0 negative. */
	public void setZeichen(int zeichen) {
		// 0 counts as positive.
		this.zeichen = zeichen < 0 ? -1 : 1;
	}

	// ---------------------------------------------------------------------------------------
	// conversions

	/** Signed amount in cents. */
	public long toCent() {
		// zeichen -1, euro 12, cent 5 gives -1205.
		return zeichen * (euro * 100L + cent);
	}

	public double toDouble() {
		return toCent() / 100.0;
	}

	public BigDecimal toBigDecimal() {
		return BigDecimal.valueOf(toCent(), 2);
	}

	public String getCent2Stellig() {
		return cent < 10 ? "0" + cent : "" + cent;
	}

	private void setCents(long cents) {
		// Zero always gets zeichen 1, so a computed 0,00 is never negative.
		this.zeichen = cents < 0 ? -1 : 1;
		cents = Math.abs(cents);
		this.euro = cents / 100L;
		this.cent = (int) (cents % 100L);
	}

	private static TmBetrag ofCents(long cents) {
		TmBetrag b = new TmBetrag();
		b.setCents(cents);
		return b;
	}

	private static TmBetrag of(BigDecimal value) {
		// Rounds half up, away from zero: 1,005 gives 1,01 and -1,005 gives -1,01. longValueExact
		// throws ArithmeticException when the cents do not fit in a long.
		return ofCents(value.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact());
	}

	/** Database form: decimal comma, no thousands separator, "-" for negative amounts. */
	@Override
	public String toString() {
		// The sign comes from toCent, so a zero with zeichen -1 still prints "0,00".
		return (toCent() < 0 ? "-" : "") + euro + "," + getCent2Stellig();
	}

	public String getTmbetragToDb() {
		return toString();
	}

	/** GUI form with the decimal and thousands separators of the settings. */
	public String getTmbetragToGui(Controller controller) {
		String centSep = controller.getSettings().getTmbetragCent();
		String tsndSep = controller.getSettings().getTmbetragTsnd();
		if (centSep == null || centSep.isEmpty()) {
			centSep = ",";
		}
		if (tsndSep == null) {
			tsndSep = "";
		}
		String digits = Long.toString(euro);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// Groups from the right: euro 1234567 with "." gives "1.234.567". A null thousands
			// separator means no grouping.
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				sb.append(tsndSep);
			}
			sb.append(digits.charAt(i));
		}
		return (toCent() < 0 ? "-" : "") + sb + centSep + getCent2Stellig();
	}

	// ---------------------------------------------------------------------------------------
	// parsing

	/** Parses a plain number with the given decimal separator; throws NumberFormatException. */
	private static TmBetrag parse(String text, String centSep, String tsndSep) {
		if (text == null) {
			throw new NumberFormatException("null");
		}
		// Spaces and no-break spaces go first, so "1 234,56" is read as 1234,56.
		String s = text.trim().replace(" ", "").replace("\u00A0", "");
		// The thousands separator is removed only when it differs from the decimal separator. When
		// both are the same, the character is read as the decimal separator.
		if (tsndSep != null && !tsndSep.isEmpty() && !tsndSep.equals(centSep)) {
			s = s.replace(tsndSep, "");
		}
		// BigDecimal needs "." as the decimal point: "1.234,56" with "." and "," becomes
		// "1234.56".
		if (!".".equals(centSep)) {
			s = s.replace(centSep, ".");
		}
		// Allows an optional sign, then digits with an optional fraction, or a fraction alone
		// (".5"). Empty text, "1.2.3" and exponents such as "1E3" are rejected.
		if (!s.matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)")) {
			throw new NumberFormatException(text);
		}
		return of(new BigDecimal(s));
	}

	/** Database form, "1234,56" (a decimal point is accepted as well). */
	public static TmBetrag getDbToTmbetrag(String text) {
		// Text without a comma uses "." as the decimal point: "12.5" gives 12,50. With a comma
		// there is no thousands separator, so "1.234,56" throws.
		return parse(text, text != null && text.indexOf(',') < 0 ? "." : ",", "");
	}

	/** Like getDbToTmbetrag, but an empty or unreadable text gives 0,00. */
	public static TmBetrag parseDbToTmbetrag_OhneException(String text) {
		try {
			return getDbToTmbetrag(text);
		} catch (Exception e) {
			return new TmBetrag();
		}
	}

	/** GUI form with the separators of the settings; throws NumberFormatException. */
	public static TmBetrag getGuiToTmbetrag(Controller controller, String text) {
		String centSep = controller.getSettings().getTmbetragCent();
		if (centSep == null || centSep.isEmpty()) {
			centSep = ",";
		}
		return parse(text, centSep, controller.getSettings().getTmbetragTsnd());
	}

	/** Like getGuiToTmbetrag, but an empty or unreadable text gives 0,00. */
	public static TmBetrag parseGuiToTmbetrag_OhneException(Controller controller, String text) {
		try {
			return getGuiToTmbetrag(controller, text);
		} catch (Exception e) {
			return new TmBetrag();
		}
	}

	public static String dbToGui(Controller controller, String text) {
		return parseDbToTmbetrag_OhneException(text).getTmbetragToGui(controller);
	}

	public static String guiToDb(Controller controller, String text) {
		return parseGuiToTmbetrag_OhneException(controller, text).toString();
	}

	public static TmBetrag parseDouble(double value) {
		// valueOf uses the shortest text form of the double, so 0.1 gives 0,10. NaN and infinity
		// throw NumberFormatException.
		return of(BigDecimal.valueOf(value));
	}

	/** An amount given as a number of cents, e.g. "12345" gives 123,45; empty gives 0,00. */
	public static TmBetrag CentToTmBetrag(String cents) {
		try {
			// "-5" gives -0,05. Null or non-numeric text gives 0,00.
			return ofCents(Long.parseLong(cents.trim()));
		} catch (Exception e) {
			return new TmBetrag();
		}
	}

	public static TmBetrag CentStringToTmBetrag(long cents) {
		return ofCents(cents);
	}

	// ---------------------------------------------------------------------------------------
	// VAT

	/** Net from gross at the given rate in percent: gross * 100 / (100 + rate). */
	public static TmBetrag getNetto(TmBetrag satz, TmBetrag brutto) {
		// 119,00 at 19,00 gives 11900,00 / 119,00 = 100,00. Multiplying by 100 first is exact in
		// cents.
		return brutto.multiplizieren(100L).dividieren(new TmBetrag(100L).plus(satz));
	}

	/** Gross from net at the given rate in percent: net + net * rate / 100. */
	public static TmBetrag getBrutto(TmBetrag satz, TmBetrag netto) {
		// 100,00 at 19,00 gives a tax of 19,00, rounded to the cent before it is added, so the
		// gross is 119,00.
		return netto.plus(netto.multiplizieren(satz).dividieren(100L));
	}

	/** The VAT amount: gross - net. */
	public static TmBetrag getUst(TmBetrag netto, TmBetrag brutto) {
		return brutto.minus(netto);
	}

	// ---------------------------------------------------------------------------------------
	// arithmetic

	public TmBetrag plus(TmBetrag b) {
		return ofCents(toCent() + b.toCent());
	}

	public TmBetrag minus(TmBetrag b) {
		return ofCents(toCent() - b.toCent());
	}

	public TmBetrag multiplizieren(TmBetrag b) {
		// The product has four decimal places and is rounded once: 2,50 × 3,33 = 8,3250 gives
		// 8,33.
		return of(toBigDecimal().multiply(b.toBigDecimal()));
	}

	public TmBetrag multiplizieren(long f) {
		return ofCents(toCent() * f);
	}

	public TmBetrag multiplizieren(double f) {
		return of(toBigDecimal().multiply(BigDecimal.valueOf(f)));
	}

	/** Throws ArithmeticException when b is zero. */
	public TmBetrag dividieren(TmBetrag b) {
		// Kept to 10 places, then rounded half up to the cent: 10,00 / 3,00 gives 3,33.
		return of(toBigDecimal().divide(b.toBigDecimal(), 10, RoundingMode.HALF_UP));
	}

	/** Throws ArithmeticException when f is zero. */
	public TmBetrag dividieren(long f) {
		return of(toBigDecimal().divide(BigDecimal.valueOf(f), 10, RoundingMode.HALF_UP));
	}

	/** Whole euros, rounded up. */
	public long aufrunden() {
		// CEILING rounds toward plus infinity: 1,01 gives 2 and -1,50 gives -1. abrunden gives -2
		// for -1,50.
		return toBigDecimal().setScale(0, RoundingMode.CEILING).longValueExact();
	}

	/** Whole euros, rounded down. */
	public long abrunden() {
		return toBigDecimal().setScale(0, RoundingMode.FLOOR).longValueExact();
	}

	/** Rounds this amount itself half up to a multiple of 5 cents (Swiss francs). */
	public void runden5Cent() {
		// Whole cents never lie exactly between two multiples of 5, so there is no tie: 1,02 gives
		// 1,00, 1,03 gives 1,05 and -1,03 gives -1,05.
		setCents(BigDecimal.valueOf(toCent()).divide(BigDecimal.valueOf(5L), 0, RoundingMode.HALF_UP)
				.longValueExact() * 5L);
	}

	// ---------------------------------------------------------------------------------------
	// comparison

	public boolean istGroesse(TmBetrag b) {
		return toCent() > b.toCent();
	}

	public boolean istKleiner(TmBetrag b) {
		return toCent() < b.toCent();
	}

	public boolean istGleich(TmBetrag b) {
		// equals is inherited from Object, so compare amounts with istGleich.
		return toCent() == b.toCent();
	}

	@Override
	public TmBetrag clone() {
		return new TmBetrag(this);
	}
}
