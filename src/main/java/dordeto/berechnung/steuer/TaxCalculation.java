/*
 * Computes a wage-tax result from TaxParameters by setting rate constants, turning the monthly
 * wage into an annual base and running private steps that pass every intermediate value through
 * instance fields. The steps must run in the order resetEingaben, berechneAbzuege,
 * berechneWerbungskosten, berechneVorsorge, because each reads fields the one before it wrote.
 * berechneVorsorge then sets steuer through berechneTarif or the staged berechneSplitting, and
 * berechnePeriode turns annual amounts into period amounts. Failures are reported to the
 * controller with a short code, and the same TaxResult is still returned.
 */
package dordeto.berechnung.steuer;

import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;

/**
 * calculate writes params.faktor, params.lohnzahlungszeitraum and params.versorgungsbezugMonat, so
 * the caller's parameter object is changed after a run.
 */
public final class TaxCalculation {

	// vorläufige Berechnungsergebnisse
	private Controller controller;						// Controller: calling object
	private TaxParameters params;							// input parameters
	/**
	 * Filled step by step and returned as is, even when an early branch leaves most of it unset.
	 */
	private TaxResult result = new TaxResult();		// calculated results
	private TmBetrag pauschale;
	private long pendlerBetrag;
	private long periodenBetrag;								// Betrag für die Periode
	private long arbeitnehmerPauschbetrag;
	private long maximalBetrag;							// für Vorsorgepauschale
	private long differenz;
	private long zuschlag;
	private TmBetrag sonderausgaben;
	private TmBetrag sonderausgabenBasis;
	private long mindestbetrag;
	private long mindestbetragAlt;
	private long grundfreibetrag;
	private long jahresbetrag;		

	private TmBetrag vorauszahlung;
	private TmBetrag erstattung;
	private long betrag;

	private int modus;

	private long zusatzBetrag;
	private double pauschalsatz;
	private double satz;
	/**
	 * Set only in berechneWerbungskosten: 2 for class 3 and 1 otherwise; it divides the income in
	 * berechneVorsorge and multiplies the tax and the soli limit.
	 */
	private int splittingFaktor;
	private long vorlaeufigerBetrag;
	private long vergleichsBetrag;
	private long neuerBetrag;
	private long minimalBetrag;
	private double satzZweit;
	private double satzErst;
	private double tarifSatz;
	private double zwischenwert;
	private long monate;

	/**
	 * Reset to 972 at the start of calculate, so the later multiplication by splittingFaktor does
	 * not carry over from an earlier call.
	 */
	private long grenze;
	private TmBetrag minimalSteuer;
	private TmBetrag grenzbetrag;
	/**
	 * Annual tax written by berechneTarif and berechneSplitting; every later step reads the value
	 * left by the most recent run.
	 */
	private long steuer;
	private long satzErgebnisA;
	private long satzErgebnisB;
	private double anteil;
	private long gesicherteSteuer;
	private TmBetrag pauschalHoechstwert;

	private long betragCent;						// Vorsorgeaufwendungen
	private TmBetrag obergrenze;					// Vorsorgeaufwendungen
	private TmBetrag betragA;						// Vorsorgeaufwendungen
	private TmBetrag rentenAnteil;					// Vorsorgeaufwendungen
	private TmBetrag vorsorgeTeil;					// Vorsorgeaufwendungen
	private TmBetrag sozialBetrag;					// Vorsorgeaufwendungen

	private long stufe1;
	private long stufe2;
	private long stufe3;
	private TmBetrag zuVersteuern;						// Einkommen für die Tabelle
	private double zonenFaktor;
	private TmBetrag verbleibend;
	private TmBetrag bruttoBetrag;
	/**
	 * berechneAbzuege resets it to a copy of bruttoBetrag, and berechneVorsorge then caps it in
	 * place, so it must be rebuilt before each berechneVorsorge call.
	 */
	private TmBetrag bemessung;
	private TmBetrag gesamtAbzug;
	private TmBetrag nettoArbeitslohn;
	private TmBetrag arbeitslohn;
	private TmBetrag restbetrag;
	private long zwischenBasis;
	private long zuVersteuernEuro;
	private long vergleichsSteuer;
	private long uebrig;
	private long ergebnisRest;
	private long endBetrag;

	public TaxCalculation(Controller controller, TaxParameters params) {
		this.controller = controller;
		this.params = params;
	}

	public final TaxResult calculate() {

		// For values of 2 or more, maximalBetrag, tarifSatz and anteil stay 0, and
		// berechneVorsorge skips the pension share in that case.
		if (params.rentenversicherungsfrei < 2) {
			if (this.params.rentenversicherungsfrei == 0) {
				maximalBetrag = 78000;
			} else {
				this.maximalBetrag = 69600;
			}
			tarifSatz = 0.0935;
			anteil = 0.72;
		}
		arbeitnehmerPauschbetrag = 53100;
		// The supplementary rate is given in percent, so 1.3 becomes 0.013 and satz becomes 0.083.
		satz = params.kvZusatzbeitrag / 100.0 + 0.07;
		pauschalsatz = 0.07;
		if (params.pflegeSachsen == 1) {
			satzErst = 0.01775;
			satzZweit = 0.00775;
		} else {
			satzErst = 0.01275;
			satzZweit = 0.01275;
		}
		stufe1 = 10440;
		stufe2 = 27475;
		stufe3 = 208426;
		grundfreibetrag = 9000;
		grenze = 972;
		try {
			// Only the monthly period (2) is handled; the wage is multiplied by 12 and divided by
			// 100 to give the annual base.
			if (this.params.lohnzahlungszeitraum == 1) {
				controller.showFailureWithDetail("not implemented: MRE4JL");
				return result;
			} else if (this.params.lohnzahlungszeitraum == 2) {
				bruttoBetrag = new TmBetrag(params.arbeitslohn).multiplizieren(12).dividieren(100);
				arbeitslohn = TmBetrag.CentStringToTmBetrag(0);
				vorauszahlung = TmBetrag.CentStringToTmBetrag(0);
				erstattung = TmBetrag.CentStringToTmBetrag(0);
			} else {
				controller.showFailureWithDetail("not implemented: MRE4JL");
				return result;
			}
			this.params.faktor = 1.0;
		} catch (Exception e) {
			// The error is only reported, and the run continues with whatever fields were set
			// before the exception.
			controller.showFailureWithDetail("MRE4JL-1");
		}
		modus = 0;
		resetEingaben();
		berechneAbzuege();
		try {
			berechneWerbungskosten();
			new TmBetrag(pendlerBetrag).plus(sonderausgaben).plus(new TmBetrag(mindestbetrag)).toCent();
			berechneVorsorge();
			uebrig = restbetrag.toCent() - grundfreibetrag * 100;
			if (uebrig < 0L) {
				uebrig = 0L;
			}	
			// The factor is forced to 1.0 above, so this truncating cast keeps the whole annual tax
			// from berechneVorsorge; a factor below 1 would cut it proportionally and drop any
			// fraction.
			vorlaeufigerBetrag =  (long) (steuer * params.faktor);
			// The annual tax is multiplied by 100 before period conversion, and the same scaling
			// is used for the soli and church tax bases.
			betrag = vorlaeufigerBetrag * 100;
			berechnePeriode();
			result.lohnsteuer = periodenBetrag;
			berechneBetragCent();
			betrag = betragCent;
			berechnePeriode();
			result.solzBetrag = periodenBetrag;
			// With child allowances present, the extra allowance is added to the deductions and
			// the tax is computed again. Otherwise the earlier annual tax is kept.
			if (params.kinderfreibetraege.istGroesse(new TmBetrag())) {
				gesamtAbzug = gesamtAbzug.plus(new TmBetrag(zusatzBetrag));
				berechneAbzuege();	
				berechneVorsorge();
				jahresbetrag = (long) (steuer * params.faktor); 
				} else { 
					jahresbetrag = vorlaeufigerBetrag; 
				}
			grenze *= splittingFaktor;
			// With grenze 972 and jahresbetrag 2000, 5.5 % gives 110 and 20 % of the excess gives
			// 205.6, so 110 is kept; at 1000 the values are 55 and 5.6, so 5.6 is kept.
			if (jahresbetrag > grenze) { 
				minimalSteuer = TmBetrag.parseDouble(jahresbetrag * 0.055);
				grenzbetrag = new TmBetrag(jahresbetrag - grenze).multiplizieren(20).dividieren(100);
				if (grenzbetrag.istKleiner(minimalSteuer)) {
					minimalSteuer = grenzbetrag.clone(); 
				}
				betrag = minimalSteuer.toCent(); 
				berechnePeriode(); 
				result.solidaritaetszuschlag = periodenBetrag;
			} else { 
				result.solidaritaetszuschlag = 0; 
			}
			if (params.kirchensteuerpflicht > 0) { 
				betrag = jahresbetrag * 100; 
				berechnePeriode(); 
				result.kirchensteuerBasis = periodenBetrag; 
			} else { 
				result.kirchensteuerBasis = 0; 
			}
		} catch (Exception e) {
			controller.showFailureWithDetail("MBERECH-1");
		}
		try {
			// From here on the period is yearly, and the change stays on the params object that
			// was passed in.
			params.lohnzahlungszeitraum = 1;
			if (params.versorgungsbezugMonat == 0) { 
				params.versorgungsbezugMonat = 12; 
			}
			// Without other payments, every field for them is set to zero and no second
			// calculation runs.
			if (params.sonstigeBezuege == 0) { 
				result.vorjahresausgleich = 0; 
				neuerBetrag = 0; 
				result.minderung = 0;
				result.solzkBetrag = 0;
				result.solzBetrag = 0;
			} else {
				bruttoBetrag = new TmBetrag(params.jahresarbeitslohn).dividieren(100);
				arbeitslohn = new TmBetrag(params.sonstigeBezuege).dividieren(100);
				vorauszahlung = new TmBetrag(0).dividieren(100);
				erstattung = new TmBetrag(0).dividieren(100);
				resetEingaben();
				berechneAbzuege();
				// Other payments are removed from the pension base only, while verbleibend still
				// contains the full annual wage.
				bemessung = bemessung.minus(new TmBetrag(params.sonstigeBezuege).dividieren(100));
				berechneWerbungskosten();
				vergleichsSteuer = new TmBetrag(pendlerBetrag).plus(sonderausgaben).plus(new TmBetrag(mindestbetrag)).toCent();
				berechneVorsorge();
				ergebnisRest = restbetrag.minus(new TmBetrag(grundfreibetrag)).toCent();
				if (ergebnisRest < 0) { 
					ergebnisRest = 0; 
				}
				// Tax of this first pass, in the same hundredfold scale used for neuerBetrag.
				vergleichsBetrag = steuer * 100;
				berechneBetragCent();
				result.vorjahresausgleich = betragCent;
				// Second pass without the other payments; sonderausgaben goes back to the basis
				// value kept by resetEingaben.
				bruttoBetrag = new TmBetrag(params.jahresarbeitslohn - params.sonstigeBezuege).dividieren(100);
				arbeitslohn = new TmBetrag(0).dividieren(100);
				resetEingaben();
				sonderausgaben = sonderausgabenBasis.clone();
				berechneAbzuege();
				bemessung = bemessung.minus(new TmBetrag(0).dividieren(100));		
				bemessung = bemessung.minus(new TmBetrag(0).dividieren(100));		
				mindestbetrag = 0;
				berechneWerbungskosten();
				new TmBetrag(pendlerBetrag).plus(sonderausgaben).plus(new TmBetrag(mindestbetrag)).toCent();
				long endBetrag2 = vergleichsSteuer;
				berechneVorsorge();
				endBetrag = restbetrag.minus(new TmBetrag(grundfreibetrag)).toCent();
				if (endBetrag < 0L) {
					endBetrag = 0L;
				}
				berechneBetragCent();
				// Difference of the provision amount between the second and first pass.
				result.vorjahresausgleich = betragCent - result.vorjahresausgleich;
				neuerBetrag = steuer * 100;
				// The difference is scaled by the factor, rounded down to whole units and kept in
				// cents. Negative results become 0.
				result.minderung = (new TmBetrag(neuerBetrag - vergleichsBetrag).dividieren(100).multiplizieren(params.faktor).abrunden()) * 100;	
				if (result.minderung < 0L) {
					result.minderung = 0L;	
				}
				// 5.5 % of the reduction; a minderung of 50000 gives a base of 2750 before
				// dividing by 100.
				TmBetrag solzkBasis = TmBetrag.parseDouble(result.minderung * 5.5 / 100);
				result.solzkBetrag = solzkBasis.dividieren(100).toCent();
				if (params.kirchensteuerpflicht > 0) {
					result.solzBetrag = result.minderung;
				} else {
					result.solzBetrag = 0L;
				}
			}
		} catch (Exception e) {
			controller.showFailureWithDetail("MSONST-1"); 
		}
		// Negative values are set to 0, so only a positive count reaches the branch that is not
		// implemented.
		if (params.mehrjaehrigeTaetigkeit < 0) {
			params.mehrjaehrigeTaetigkeit = 0;
		}
		if (params.mehrjaehrigeTaetigkeit > 0) {
			controller.showFailureWithDetail("not implemented: MVMT");
		} else {
			result.sonderSteuer = 0L;
			result.sonderSolz = 0L;
			result.sonderZuschlag = 0L;
		}
		return result;
	}

	/**
	 * Handles only a zero arbeitslohn, which clears the fixed amounts and both special-expense
	 * values; any other value reports a failure, and pauschale is reset in both cases.
	 */
	private void resetEingaben() {		// Zurücksetzen der Eingaben
		if (arbeitslohn.istGleich(new TmBetrag())) {
			mindestbetrag = 0;
			sonderausgaben = new TmBetrag();
			mindestbetragAlt = 0;
			sonderausgabenBasis = new TmBetrag();
		} else {
			controller.showFailureWithDetail("not implemented: MRE4");
		}
		pauschale = new TmBetrag();
	}

	/**
	 * Must run before berechneWerbungskosten and berechneVorsorge, which read verbleibend,
	 * nettoArbeitslohn and bemessung.
	 */
	private void berechneAbzuege() {	// zunächst den Nettoarbeitslohn bilden
		try {
			// Annual wage less special expenses, lump sum and prepayment, plus refunds, floored at
			// 0.
			verbleibend = bruttoBetrag.minus(sonderausgaben).minus(pauschale).minus(vorauszahlung).plus(erstattung);
			if (verbleibend.istKleiner(new TmBetrag())) {
				verbleibend = new TmBetrag();
			}
			// A copy is taken because berechneVorsorge changes bemessung in place through setEuro
			// and setCent.
			bemessung = bruttoBetrag.clone();
			nettoArbeitslohn = arbeitslohn.minus(sonderausgaben);
			if (nettoArbeitslohn.istKleiner(new TmBetrag())) {
				nettoArbeitslohn = new TmBetrag();
			}
		} catch (Exception e) {
			controller.showFailureWithDetail("MRE4ABZ-1");
		}
	}

	/**
	 * Builds gesamtAbzug as the sum of zuschlag, pendlerBetrag, monate and mindestbetrag, and sets
	 * the splitting factor and child allowance for the tax class.
	 */
	private void berechneWerbungskosten() {	// Freibeträge je nach Steuerklasse
		try {
			pendlerBetrag = 0;
			// mindestbetrag can never be greater than the net wage in whole euros.
			if (!nettoArbeitslohn.istKleiner(new TmBetrag()) && (nettoArbeitslohn.getEuro() < mindestbetrag)) {
				mindestbetrag = nettoArbeitslohn.getEuro();
			}
			if (params.steuerklasse < 6) {
				if (nettoArbeitslohn.istGroesse(new TmBetrag())) {
					// The first part of pendlerBetrag is the net wage above mindestbetrag, rounded
					// up, and at most 102.
					if (nettoArbeitslohn.minus(new TmBetrag(mindestbetrag)).istKleiner(new TmBetrag(102))) {
						pendlerBetrag = nettoArbeitslohn.minus(new TmBetrag(mindestbetrag)).aufrunden();
					} else {
						pendlerBetrag = 102;
					}
				}
			} else {
				mindestbetrag = 0;
				mindestbetragAlt = 0;
			}
			if ((params.steuerklasse < 6)	&& verbleibend.istGroesse(nettoArbeitslohn)) {
				// The excess of verbleibend over the net wage is added, rounded up, and at most
				// 1000 is added.
				if (verbleibend.minus(nettoArbeitslohn).istKleiner(new TmBetrag(1000))) {
					pendlerBetrag = new TmBetrag(pendlerBetrag).plus(verbleibend).minus(nettoArbeitslohn).aufrunden();
				} else {
					pendlerBetrag += 1000L;
				}
			}
			splittingFaktor = 1; 
			if (params.steuerklasse == 1) {
				monate = 36;
				zusatzBetrag = params.kinderfreibetraege.multiplizieren(7428).getEuro();				
			} else if (params.steuerklasse == 2) {
				// zuschlag is assigned only for class 2; other classes use whatever value the
				// field already holds.
				zuschlag = 1908;
				monate = 36;
				zusatzBetrag = params.kinderfreibetraege.multiplizieren(7428).getEuro();				
			} else if (params.steuerklasse == 3) {
				splittingFaktor = 2;
				monate = 36;
				zusatzBetrag = params.kinderfreibetraege.multiplizieren(7428).getEuro();				
			} else if (params.steuerklasse == 4) {
				monate = 36;
				zusatzBetrag = params.kinderfreibetraege.multiplizieren(3714).getEuro();
			} else if (params.steuerklasse == 5) {
				monate = 36;
				zusatzBetrag = 0;
			} else {
				zusatzBetrag = 0; 
			}
			// For class 6, monate is not assigned here and keeps its earlier value.
			gesamtAbzug = new TmBetrag(zuschlag + this.pendlerBetrag + monate + mindestbetrag);
		} catch (Exception e) {
			controller.showFailureWithDetail("MZTABFB-1");
		}
	}

	/**
	 * Sets restbetrag and zuVersteuern from the capped base and the provision amounts, then sets
	 * steuer by tax class.
	 */
	private void berechneVorsorge() {	// Vorsorgepauschale
		if (params.rentenversicherungsfrei > 1) {
			rentenAnteil = new TmBetrag();
		} else {
			// Capped at 78000 or 69600, set in calculate from rentenversicherungsfrei.
			if (bemessung.istGroesse(new TmBetrag(maximalBetrag))) {
				bemessung.setEuro(maximalBetrag);
				bemessung.setCent(0);
			}
			// Example: a base of 50000 times 0.72 times 0.0935 gives 3366.
			rentenAnteil = TmBetrag.parseDouble(anteil);
			rentenAnteil = rentenAnteil.multiplizieren(bemessung);
			rentenAnteil = rentenAnteil.multiplizieren(TmBetrag.parseDouble(tarifSatz));
		}
		vorsorgeTeil = bemessung.multiplizieren(new TmBetrag(0, 12));
		if (params.steuerklasse == 3) {
			pauschalHoechstwert = new TmBetrag(3000);
		} else {
			pauschalHoechstwert = new TmBetrag(1900);
		}
		// Capped at 3000 for class 3 and 1900 for all other classes.
		if (vorsorgeTeil.istGroesse(pauschalHoechstwert)) {
			vorsorgeTeil = pauschalHoechstwert.clone();
		}
		betragA = new TmBetrag(rentenAnteil.plus(vorsorgeTeil).aufrunden());
		// After this cap the base is at most 53100 for the health and care share.
		if (bemessung.istGroesse(new TmBetrag(arbeitnehmerPauschbetrag))) {

			bemessung = new TmBetrag(arbeitnehmerPauschbetrag);
		}
		if (params.privateKrankenversicherung > 0) {
			if (params.steuerklasse == 6) {
				sozialBetrag = new TmBetrag();
			} else {
				// The monthly private premium is multiplied by 12 and divided by 100; for type 2,
				// the employer share at pauschalsatz plus satzZweit is subtracted.
				sozialBetrag = params.privatKvPvBeitrag.multiplizieren(12).dividieren(100);
				if (params.privateKrankenversicherung == 2) {
					sozialBetrag = sozialBetrag.minus(bemessung.multiplizieren(pauschalsatz + satzZweit));
				}
			}
		} else {
			// Example: a supplementary rate of 1.3 gives satz 0.083; adding 0.01275 gives 0.09575,
			// and a base of 53100 gives 5084.325.
			sozialBetrag = bemessung.multiplizieren(satz + satzErst);
		}
		// The larger of the social amount plus pension share and betragA is kept.
		obergrenze = new TmBetrag(sozialBetrag.plus(rentenAnteil).aufrunden());
		if (betragA.istGroesse(obergrenze)) {
			obergrenze = betragA.clone();
		}
		restbetrag = verbleibend.minus(gesamtAbzug).minus(obergrenze);
		// Amounts below 1 become zero for both the remainder and the taxable income.
		if (restbetrag.istKleiner(new TmBetrag(1))) {
			restbetrag = new TmBetrag();
			zuVersteuern = new TmBetrag();
		} else {
			// For class 3 the remainder is halved, and berechneTarif later doubles the tax.
			zuVersteuern = new TmBetrag(restbetrag.dividieren(splittingFaktor).abrunden());
		}
		if (params.steuerklasse < 5) {
			berechneTarif();
		} else {
			// Steuerklassen 5 und 6: Berechnung in Stufen
			zuVersteuernEuro = zuVersteuern.getEuro();
			// zuVersteuernEuro is read before berechneSplitting because that method overwrites
			// zuVersteuern.
			if (zuVersteuernEuro > stufe2) {
				zwischenBasis = stufe2;
				berechneSplitting();
				// Above stufe3, 42 % applies between stufe2 and stufe3 and 45 % above stufe3.
				if (zuVersteuernEuro > stufe3) {
					steuer += TmBetrag.parseDouble((stufe3 - stufe2) * 0.42).abrunden();
					steuer += TmBetrag.parseDouble((zuVersteuernEuro - stufe3) * 0.45).abrunden();
				} else {
					steuer += TmBetrag.parseDouble((zuVersteuernEuro - stufe2) * 0.42).abrunden();
				}
			} else {
				zwischenBasis = zuVersteuernEuro;
				berechneSplitting();
				if (zuVersteuernEuro > stufe1) {
					// The tax from the full income is kept and compared with the tax at stufe1
					// plus 42 % of the excess; the smaller one is used.
					gesicherteSteuer = steuer;
					zwischenBasis = stufe1;
					berechneSplitting();
					steuer += TmBetrag.parseDouble((zuVersteuernEuro - stufe1) * 0.42).abrunden();
					if (steuer < gesicherteSteuer) {
						gesicherteSteuer = steuer;
					}
					steuer = gesicherteSteuer;
				}
			}

		}
	}

	/**
	 * Applies the zoned annual tariff to zuVersteuern in euros and multiplies the result by
	 * splittingFaktor.
	 */
	private void berechneTarif() {	// Tarifformel auf zuVersteuern anwenden
		// Any income below grundfreibetrag + 1 pays no tax.
		if (zuVersteuern.istKleiner(new TmBetrag(grundfreibetrag + 1))) { // Grundfreibetrag
			steuer = 0; 
		} else {
			// Example: 11000 gives factor 0.2, then 0.2 × (997.8 × 0.2 + 1400) = 319.912 before
			// abrunden.
			if (zuVersteuern.istKleiner(new TmBetrag(13997))) {
				zonenFaktor = zuVersteuern.minus(new TmBetrag(grundfreibetrag)).toDouble() / 10000;
				zwischenwert = zonenFaktor * 997.8; 
				zwischenwert += 1400; 
				steuer = TmBetrag.parseDouble(zwischenwert * zonenFaktor).abrunden(); 
			} else {
				// Example: 23996 gives factor 1.0, then 220.13 + 2397 + 948.49 = 3565.62 before
				// abrunden.
				if (zuVersteuern.istKleiner(new TmBetrag(54950))) {
					zonenFaktor = zuVersteuern.minus(new TmBetrag(13996)).toDouble() / 10000;
					zwischenwert = zonenFaktor * 220.13; 
					zwischenwert += 2397; 
					zwischenwert *= zonenFaktor; 
					steuer = TmBetrag.parseDouble(zwischenwert + 948.49).abrunden(); 
				} else {
					// The top two zones are linear: 42 % less 8621.75 up to 260533, and 45 % less
					// 16437.7 above it.
					if (zuVersteuern.istKleiner(new TmBetrag(260533))) {
						steuer = TmBetrag.parseDouble(zuVersteuern.toDouble() * 0.42 - 8621.75).abrunden();  
					} else {
						steuer = TmBetrag.parseDouble(zuVersteuern.toDouble() * 0.45 - 16437.7).abrunden();  
					}
				}
			}
		}
		steuer *= splittingFaktor; 
	}

	/**
	 * Computes the tax on zwischenBasis by two scaled tariff runs and overwrites zuVersteuern and
	 * steuer.
	 */
	private void berechneSplitting() { 		// Splittingverfahren
		zuVersteuern = new TmBetrag(zwischenBasis).multiplizieren(new TmBetrag(1, 25));
		berechneTarif();
		satzErgebnisA = steuer;
		zuVersteuern = new TmBetrag(zwischenBasis).multiplizieren(new TmBetrag(0, 75));
		berechneTarif();
		satzErgebnisB = steuer;
		differenz = satzErgebnisA - satzErgebnisB;
		// Shifting left by one doubles the difference between the two tariff results.
		differenz <<= 1;
		// The tax is at least 14 % of zwischenBasis, and the larger of the two values is kept.
		minimalBetrag = TmBetrag.parseDouble(zwischenBasis * 0.14).abrunden();
		if (minimalBetrag > differenz) {
			steuer = minimalBetrag; 
		} else { 
			steuer = differenz;
		}
	}

	/**
	 * Reads betrag and writes periodenBetrag, so betrag must be set right before each call.
	 */
	private void berechnePeriode() { // Umrechnung des Jahresbetrags auf den Zeitraum
		if (params.lohnzahlungszeitraum == 1) {
			periodenBetrag = betrag; // Jahr
		} else if (params.lohnzahlungszeitraum == 2) { // Monat
			periodenBetrag = TmBetrag.parseDouble(betrag / 12.0).getEuro();
		} else if (params.lohnzahlungszeitraum == 3) { // Woche
			// The weekly and daily branches divide as long values, so the fraction is dropped
			// before parseDouble: for example, 1000 × 7 / 360 gives 19.
			periodenBetrag = TmBetrag.parseDouble((betrag * 7) / 360).getEuro();
		} else { // Tag
			periodenBetrag = TmBetrag.parseDouble(betrag / 360).getEuro();
		}
	}

	/**
	 * Uses vorsorgeTeil and sozialBetrag from the most recent berechneVorsorge run and keeps the
	 * larger one in cents, or sozialBetrag when they are equal.
	 */
	private void berechneBetragCent() { // Vorsorgeaufwendungen
		if (params.privateKrankenversicherung > 0) {
			if (vorsorgeTeil.istGroesse(sozialBetrag)) {
				betragCent = vorsorgeTeil.toCent();
			} else {
				betragCent = sozialBetrag.toCent();
			}
		} else { 
			betragCent = 0; 
		}
	}

}
