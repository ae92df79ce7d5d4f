/*
 * Computes period tax amounts from a TaxParameters input and writes them into a TaxResult.
 * calculate turns the period wage into an annual gross. computeRemainders, computeDeductions and
 * computeTaxes then run in that order, and they hand values to each other only through shared
 * fields such as rest, freeRemainder, totalDeduction, net and tax. computeTaxes delegates to
 * computeIncomeTax or computeSplitTax, and convertToPeriod scales the annual amount in amountCent
 * into periodAmount for lohnsteuer, solidaritaetszuschlag and kirchensteuerBasis. Exceptions
 * caught in a stage are reported through the Controller, and the method then carries on with
 * whatever the fields hold.
 */
package dordeto.calc;

import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;

/**
 * Every intermediate value lives in an instance field. calculate also scales threshold in place
 * and rewrites fields of parameters, so an instance is set up for one run.
 */
public final class TaxCalculation {

    private Controller reporter;
    private TaxParameters parameters;
    /**
     * This single instance is filled in and returned by calculate, including the early return for
     * an unsupported pay period.
     */
    private TaxResult result = new TaxResult();
    private TmBetrag deduction;
    private long basicAllowance;
    private long periodAmount;
    private long fixedLimit;
    private long minimumLimit;
    private long splitDifference;
    private long employeeDeduction;
    private TmBetrag wageDeduction;
    private TmBetrag wageDeductionBase;
    private long minimumDeduction;
    private long minimumDeductionBase;
    private long zeroBracket;
    private long taxRelevantIncome;
    private TmBetrag insuranceDeduction;
    private TmBetrag surcharge;
    private long amountCent;
    private int phase;
    private long bonusAmount;
    private double baseRate;
    private double rateFactor;
    /**
     * Set to 1, or to 2 for steuerklasse 3. taxBase is divided by it before the tariff,
     * computeIncomeTax multiplies the tax back by it, and the surcharge threshold is scaled by it.
     */
    private int divisor;
    private long annualTax;
    private long baseTax;
    private long maxTax;
    private long splitBase;
    private double rateA;
    private double rateB;
    private double splitRate;
    private double ratio;
    private long months;
    private long threshold;
    private TmBetrag advanceFee;
    private TmBetrag advanceBase;
    private long tax;
    private long taxHigh;
    private long taxLow;
    private double factorN;
    private long savedTax;
    private TmBetrag limitP;
    private long cent;
    private TmBetrag sumS;
    private TmBetrag partT;
    private TmBetrag partU;
    private TmBetrag partV;
    private long zone1;
    private long zone2;
    private long zone3;
    private TmBetrag taxBase;
    private double zoneRatio;
    private TmBetrag rest;
    private TmBetrag gross;
    private TmBetrag net;
    private TmBetrag totalDeduction;
    private TmBetrag freeRemainder;
    private TmBetrag wageBase;
    private TmBetrag taxableBase;
    private long splitInput;
    private long taxBaseEuro;
    private long resultA;
    private long overflow;
    private long resultB;
    private long resultC;
    private TmBetrag sumR;

    /**
     * Both references are stored as given. calculate later writes faktor, lohnzahlungszeitraum and
     * versorgungsbezugMonat on the caller's TaxParameters object.
     */
    public TaxCalculation(final Controller errorReporter, final TaxParameters inputParameters) {
        reporter = errorReporter;
        parameters = inputParameters;
    }

    public final TaxResult calculate() {
        long minderung;
        // minimumLimit, splitRate and factorN are set only for values 0 and 1. computeTaxes reads
        // them only in that same case, because it skips them when rentenversicherungsfrei is above
        // 1.
        if (parameters.rentenversicherungsfrei < 2) {
            minimumLimit = parameters.rentenversicherungsfrei == 0 ? 76200 : 68400;
            splitRate = 0.0935;
            factorN = 0.68;
        }
        fixedLimit = 52200;
        rateFactor = 0.07 + parameters.kvZusatzbeitrag / 100;
        baseRate = 0.07;
        // With pflegeSachsen equal to 1, the two rates differ by 0.01. Otherwise both are 0.01275.
        // rateA is used only for private insurance mode 2, and rateB only for statutory insurance.
        if (parameters.pflegeSachsen == 1) {
            rateA = 0.00775;
            rateB = 0.01775;
        } else {
            rateA = 0.01275;
            rateB = 0.01275;
        }
        zone1 = 10240;
        zone2 = 27029;
        zone3 = 205043;
        zeroBracket = 8820;
        threshold = 972;
        try {
            // Only pay period 2 is handled. It annualises the input as arbeitslohn times 12
            // divided by 100, so an input of 250000 gives 30000. The three other inputs start at
            // zero.
            switch (parameters.lohnzahlungszeitraum) {
                case 2:
                    gross = new TmBetrag(parameters.arbeitslohn).multiplizieren(12L)
                            .dividieren(100L);
                    wageBase = TmBetrag.CentStringToTmBetrag(0L);
                    insuranceDeduction = TmBetrag.CentStringToTmBetrag(0L);
                    surcharge = TmBetrag.CentStringToTmBetrag(0L);
                    break;
                default:
                    reporter.showFailureWithDetail("not implemented: MRE4JL");
                    // The result goes back with none of its fields written by this run.
                    return result;
            }
            // ratio is forced to 1.0, so every later "tax * parameters.faktor" keeps the full tax.
            parameters.faktor = 1.0;
        } catch (Exception e) {
            reporter.showFailureWithDetail("MRE4JL-1");
        }
        // resetState reads wageBase, so the switch above must have set it first. Only case 2 sets
        // it; any other calcMode returns before this point.
        phase = 0;
        resetState();
        computeRemainders();
        try {
            computeDeductions();
            new TmBetrag(basicAllowance).plus(wageDeduction).plus(new TmBetrag(minimumDeduction)).toCent();
            computeTaxes();
            overflow = taxableBase.toCent() - zeroBracket * 100;
            if (overflow < 0) {
                overflow = 0L;
            }
            // amountCent must hold cents before convertToPeriod runs. An annual tax of 3000
            // becomes 300000, and with pay period 2 it is divided by 12.0 to give 25000.0.
            annualTax = (long) (tax * parameters.faktor);
            amountCent = annualTax * 100;
            convertToPeriod();
            result.lohnsteuer = periodAmount;
            computeFloor();
            amountCent = cent;
            convertToPeriod();
            // With no kinderfreibetraege above zero, the plain tax is used. Otherwise bonusAmount
            // is added to totalDeduction and the tax is recomputed. computeRemainders must run
            // again first, because computeTaxes caps net in place and net has to be recopied from
            // gross.
            if (!parameters.kinderfreibetraege.istGroesse(new TmBetrag())) {
                taxRelevantIncome = annualTax;
            } else {
                totalDeduction = totalDeduction.plus(new TmBetrag(bonusAmount));
                computeRemainders();
                computeTaxes();
                taxRelevantIncome = (long) (tax * parameters.faktor);
            }
            // The threshold is doubled for steuerklasse 3.
            threshold = threshold * divisor;
            // The surcharge is the smaller of 5.5% of the tax and 20% of the part above the
            // threshold. A tax of 1000 gives 55 against 28 times 0.2, which is 5.6, so 5.6 is
            // taken. A tax of 1500 gives 82.5 against 105.6, so 82.5 is taken.
            if (taxRelevantIncome > threshold) {
                advanceFee = TmBetrag.parseDouble(taxRelevantIncome * 0.055);
                long tmpA2 = taxRelevantIncome - threshold;
                advanceBase = new TmBetrag(tmpA2).multiplizieren(20L).dividieren(100L);
                if (advanceBase.istKleiner(advanceFee)) {
                    advanceFee = advanceBase.clone();
                }
                amountCent = advanceFee.toCent();
                convertToPeriod();
                result.solidaritaetszuschlag = periodAmount;
            } else {
                result.solidaritaetszuschlag = 0;
            }
            // The period tax base for church tax is the tax relevant for the surcharge, scaled the
            // same way as lohnsteuer.
            if (parameters.kirchensteuerpflicht > 0) {
                amountCent = taxRelevantIncome * 100;
                convertToPeriod();
                result.kirchensteuerBasis = periodAmount;
            } else {
                result.kirchensteuerBasis = 0;
            }
        } catch (Exception e) {
            reporter.showFailureWithDetail("MBERECH-1");
        }
        try {
            // From here on convertToPeriod passes amounts through unchanged, because mode 1 copies
            // amountCent. A zero versorgungsbezugMonat becomes 12.
            parameters.lohnzahlungszeitraum = 1;
            if (parameters.versorgungsbezugMonat == 0) {
                parameters.versorgungsbezugMonat = 12;
            }
            long tmpIST2 = 0L;
            if (tmpIST2 == 0) {
                // Here vorjahresausgleich, maxTax and minderung are all set to zero.
                result.vorjahresausgleich = 0L;
                maxTax = 0L;
                result.minderung = 0L;
            } else {
                gross = new TmBetrag(parameters.jahresarbeitslohn).dividieren(100L);
                wageBase = new TmBetrag(0L).dividieren(100L);
                insuranceDeduction = new TmBetrag(0L).dividieren(100L);
                surcharge = new TmBetrag(0L).dividieren(100L);
                resetState();
                computeRemainders();
                net = net.minus(new TmBetrag(0L)
                        .dividieren(100L));
                computeDeductions();
                resultA = new TmBetrag(basicAllowance).plus(wageDeduction).plus(new TmBetrag(minimumDeduction))
                        .toCent();
                computeTaxes();
                resultB = taxableBase.minus(new TmBetrag(zeroBracket)).toCent();
                if (resultB < 0) {
                    resultB = 0L;
                }
                baseTax = tax * 100;
                computeFloor();
                result.vorjahresausgleich = cent;
                long tmpIST2A = parameters.jahresarbeitslohn;
                gross = new TmBetrag(tmpIST2A).dividieren(100L);
                wageBase = new TmBetrag(0L).dividieren(100L);
                resetState();
                wageDeduction = wageDeductionBase.clone();
                computeRemainders();
                net = net.minus(new TmBetrag(0L).dividieren(100L))
                        .minus(new TmBetrag(0L).dividieren(100L));
                minimumDeduction = 0L;
                computeDeductions();
                new TmBetrag(basicAllowance).plus(wageDeduction).plus(new TmBetrag(minimumDeduction))
                        .toCent();
                computeTaxes();
                resultC = taxableBase.minus(new TmBetrag(zeroBracket)).toCent();
                if (resultC < 0) {
                    resultC = 0L;
                }
                computeFloor();
                result.vorjahresausgleich = cent - result.vorjahresausgleich;
                maxTax = tax * 100;
                minderung = new TmBetrag(maxTax - baseTax).dividieren(100L)
                        .multiplizieren(parameters.faktor).abrunden() * 100;
                result.minderung = minderung;
                if (result.minderung < 0) {
                    result.minderung = 0L;
                }
                TmBetrag.parseDouble(result.minderung * 5.5 / 100).dividieren(100L)
                        .toCent();
            }
        } catch (Exception e) {
            reporter.showFailureWithDetail("MSONST-1");
        }
        long loss = 0L;
        if (loss < 0) {
            parameters.mehrjaehrigeTaetigkeit = 0L;
        }
        long lowCents = 0L;
        if (lowCents > 0) {
            reporter.showFailureWithDetail("not implemented: MVMT");
        }
        return result;
    }

    /**
     * Only a zero wageBase is supported. That case clears both deduction amounts and their bases.
     * Any other value is reported, and the earlier values are kept. deduction is always reset to
     * zero.
     */
    private void resetState() {
        if (wageBase.istGleich(new TmBetrag())) {
            minimumDeduction = 0;
            wageDeduction = new TmBetrag();
            minimumDeductionBase = 0;
            wageDeductionBase = new TmBetrag();
        } else {
            reporter.showFailureWithDetail("not implemented: MRE4");
        }
        deduction = new TmBetrag();
    }

    /**
     * rest is gross minus wageDeduction, deduction and insuranceDeduction, plus surcharge, and it
     * is floored at zero. freeRemainder is wageBase minus wageDeduction, also floored at zero.
     */
    private void computeRemainders() {
        try {
            rest = gross.minus(wageDeduction).minus(deduction).minus(insuranceDeduction)
                    .plus(surcharge);
            if (rest.istKleiner(new TmBetrag())) {
                rest = new TmBetrag();
            }
            // A fresh copy is needed because computeTaxes changes net in place through setEuro and
            // setCent.
            net = gross.clone();
            freeRemainder = wageBase.minus(wageDeduction);
            if (freeRemainder.istKleiner(new TmBetrag())) {
                freeRemainder = new TmBetrag();
            }
        } catch (Exception e) {
            reporter.showFailureWithDetail("MRE4ABZ-1");
        }
    }

    private void computeDeductions() {
        try {
            basicAllowance = 0;
            // minimumDeduction can never exceed the euro part of freeRemainder, so the subtraction
            // below stays at zero or above.
            if (!freeRemainder.istKleiner(new TmBetrag()) && freeRemainder.getEuro()
                    < minimumDeduction) {
                minimumDeduction = freeRemainder.getEuro();
            }
            // For classes below 6, the allowance takes up to 102 from freeRemainder after
            // minimumDeduction, rounded up. It then adds up to 1000 from the part of rest above
            // freeRemainder. For example, a freeRemainder of 0 and a rest of 36000 give 1000.
            if (parameters.steuerklasse < 6) {
                if (freeRemainder.istGroesse(new TmBetrag())) {
                    TmBetrag p = freeRemainder.minus(new TmBetrag(minimumDeduction));
                    if (p.istKleiner(new TmBetrag(102L))) {
                        basicAllowance = freeRemainder.minus(new TmBetrag(minimumDeduction))
                                .aufrunden();
                    } else {
                        basicAllowance = 102;
                    }
                }
            } else {
                minimumDeduction = 0;
                minimumDeductionBase = 0;
            }
            if (parameters.steuerklasse < 6) {
                if (rest.istGroesse(freeRemainder)) {
                    TmBetrag p = rest.minus(freeRemainder);
                    if (p.istKleiner(new TmBetrag(1000L))) {
                        basicAllowance = new TmBetrag(basicAllowance).plus(rest)
                                .minus(freeRemainder).aufrunden();
                    } else {
                        basicAllowance = basicAllowance + 1000;
                    }
                }
            }
            // employeeDeduction is written only for class 2, and months is not written for class
            // 6. Both otherwise keep their earlier value, which is zero on a new instance. For
            // class 4, bonusAmount uses half the child factor of classes 1 to 3.
            divisor = 1;
            if (parameters.steuerklasse == 1) {
                months = 36;
                bonusAmount = parameters.kinderfreibetraege.multiplizieren(7356L).getEuro();
            } else if (parameters.steuerklasse == 2) {
                employeeDeduction = 1908;
                months = 36;
                bonusAmount = parameters.kinderfreibetraege.multiplizieren(7356L).getEuro();
            } else if (parameters.steuerklasse == 3) {
                divisor = 2;
                months = 36;
                bonusAmount = parameters.kinderfreibetraege.multiplizieren(7356L).getEuro();
            } else if (parameters.steuerklasse == 4) {
                months = 36;
                bonusAmount = parameters.kinderfreibetraege.multiplizieren(3678L).getEuro();
            } else if (parameters.steuerklasse == 5) {
                months = 36;
                bonusAmount = 0;
            } else {
                bonusAmount = 0;
            }
            totalDeduction = new TmBetrag(
                    employeeDeduction + basicAllowance + months + minimumDeduction);
        } catch (Exception e) {
            reporter.showFailureWithDetail("MZTABFB-1");
        }
    }

    private void computeTaxes() {
        if (parameters.rentenversicherungsfrei > 1) {
            partT = new TmBetrag();
        } else {
            // net is capped at minimumLimit in place before partT is formed. partT is factorN
            // times net times splitRate, so a net of 80000 with limit 76200 uses 76200.
            if (net.istGroesse(new TmBetrag(minimumLimit))) {
                net.setEuro(minimumLimit);
                net.setCent(0);
            }
            partT = TmBetrag.parseDouble(factorN).multiplizieren(net);
            partT = partT.multiplizieren(TmBetrag.parseDouble(splitRate));
        }
        // partU is capped at 3000 for class 3 and at 1900 otherwise. sumS is the rounded-up total
        // of partT and partU.
        partU = net.multiplizieren(new TmBetrag(0L, 12));
        if (parameters.steuerklasse == 3) {
            limitP = new TmBetrag(3000L);
        } else {
            limitP = new TmBetrag(1900L);
        }
        if (partU.istGroesse(limitP)) {
            partU = limitP.clone();
        }
        sumS = new TmBetrag(partT.plus(partU).aufrunden());
        // The second cap uses fixedLimit. It applies to the insurance part partV that follows.
        if (net.istGroesse(new TmBetrag(fixedLimit))) {
            net = new TmBetrag(fixedLimit);
        }
        // For private insurance, class 6 gets no partV. Otherwise partV is privatKvPvBeitrag times
        // 12 divided by 100, less net times baseRate plus rateA in mode 2. Statutory insurance
        // uses net times rateFactor plus rateB.
        if (parameters.privateKrankenversicherung > 0) {
            if (parameters.steuerklasse == 6) {
                partV = new TmBetrag();
            } else {
                partV = parameters.privatKvPvBeitrag.multiplizieren(12L).dividieren(100L);
                if (parameters.privateKrankenversicherung == 2) {
                    partV = partV.minus(net.multiplizieren(baseRate + rateA));
                }
            }
        } else {
            partV = net.multiplizieren(rateFactor + rateB);
        }
        sumR = new TmBetrag(partV.plus(partT).aufrunden());
        // The larger of sumS and sumR is kept as the deduction for insurance.
        if (sumS.istGroesse(sumR)) {
            sumR = sumS.clone();
        }
        taxableBase = rest.minus(totalDeduction).minus(sumR);
        // A taxable base below 1 zeroes both bases. Otherwise taxBase is the base split by divisor
        // and rounded down, so 40001 with divisor 2 gives 20000.
        if (taxableBase.istKleiner(new TmBetrag(1L))) {
            taxableBase = new TmBetrag();
            taxBase = new TmBetrag();
        } else {
            taxBase = new TmBetrag(taxableBase.dividieren(divisor).abrunden());
        }
        if (parameters.steuerklasse < 5) {
            computeIncomeTax();
            return;
        } else {
            taxBaseEuro = taxBase.getEuro();
            if (taxBaseEuro > zone2) {
                splitInput = zone2;
                computeSplitTax();
                if (taxBaseEuro > zone3) {
                    tax = tax + TmBetrag.parseDouble((zone3 - zone2) * (0.42))
                            .abrunden();
                    tax = tax + TmBetrag.parseDouble((taxBaseEuro - zone3) * (0.45))
                            .abrunden();
                } else {
                    tax = tax + TmBetrag.parseDouble((taxBaseEuro - zone2) * (0.42))
                            .abrunden();
                }
            } else {
                splitInput = taxBaseEuro;
                computeSplitTax();
                // Above zone1, the full split result is compared with the split result at zone1
                // plus 42% of the excess, and the smaller is kept. For a base of 20000, that
                // excess part is floor of 9760 times 0.42, which is 4099.
                if (taxBaseEuro > zone1) {
                    savedTax = tax;
                    splitInput = zone1;
                    computeSplitTax();
                    tax = tax + TmBetrag.parseDouble((taxBaseEuro - zone1) * (0.42))
                            .abrunden();
                    if (tax < savedTax) {
                        savedTax = tax;
                    } else {
                        tax = savedTax;
                    }
                }
            }
        }
    }

    private void computeIncomeTax() {
        // Bases up to zeroBracket pay nothing. In the second zone, y is the excess over
        // zeroBracket divided by 10000, and the tax is floor((1007.26·y + 1400)·y). An excess of
        // 2000 gives y = 0.2 and a tax of floor(320.29), which is 320.
        if (taxBase.istKleiner(new TmBetrag(zeroBracket + 1))) {
            tax = 0;
        } else if (taxBase.istKleiner(new TmBetrag(13770L))) {
            zoneRatio = ((taxBase.minus(new TmBetrag(zeroBracket)))
                    .toDouble()) / 10000;
            ratio = zoneRatio * 1007.26;
            ratio += 1400;
            tax = TmBetrag.parseDouble(ratio * zoneRatio).abrunden();
        } else if (taxBase.istKleiner(new TmBetrag(54058L))) {
            zoneRatio = ((taxBase.minus(new TmBetrag(13769L))).toDouble())
                    / 10000;
            ratio = 223.76 * zoneRatio;
            ratio = ratio + 2397;
            ratio = ratio * zoneRatio;
            tax = TmBetrag.parseDouble(ratio + 939.57).abrunden();
        } else if (taxBase.istKleiner(new TmBetrag(256304L))) {
            double tmpA = (taxBase.toDouble()) * (0.42);
            tmpA = tmpA - 8475.44;
            tax = TmBetrag.parseDouble(tmpA).abrunden();
        } else {
            double tmpA = (taxBase.toDouble()) * (0.45);
            tmpA = tmpA - 16164.53;
            tax = TmBetrag.parseDouble(tmpA).abrunden();
        }
        // This undoes the split by divisor, so class 3 is taxed on half the base and the result is
        // doubled.
        tax = tax * (long) divisor;
    }

    /**
     * computeIncomeTax is run on two scaled copies of splitInput. Twice their difference is
     * compared with floor of 14% of splitInput, and the larger is the tax. This call overwrites
     * taxBase and tax, which is why the caller saves tax in savedTax before a second call.
     */
    private void computeSplitTax() {
        TmBetrag tmpSPL = new TmBetrag(splitInput);
        taxBase = tmpSPL.multiplizieren(new TmBetrag(1L, 25));
        computeIncomeTax();
        taxHigh = tax;
        taxBase = tmpSPL.multiplizieren(new TmBetrag(0L, 75));
        computeIncomeTax();
        taxLow = tax;
        splitDifference = (taxHigh - taxLow);
        splitDifference = splitDifference << 1;
        splitBase = TmBetrag.parseDouble(splitInput * 0.14).abrunden();
        if (splitBase > splitDifference) {
            tax = splitBase;
        } else {
            tax = splitDifference;
        }
    }

    /**
     * Converts the annual amount in amountCent to the pay period selected by calcMode.
     */
    private void convertToPeriod() {
        if (parameters.lohnzahlungszeitraum == 1) {
            periodAmount = amountCent;
        } else if (parameters.lohnzahlungszeitraum == 2) {
            // Pay period 2 divides by 12.0 in floating point. Period 3 computes amountCent·7/360
            // and the fallback computes amountCent/360, both in long arithmetic, so the fraction
            // is dropped before parseDouble. For example, 36000 in period 3 gives 252000/360,
            // which is 700.
            periodAmount = TmBetrag.parseDouble(amountCent / 12.0).getEuro();
        } else if (parameters.lohnzahlungszeitraum == 3) {
            periodAmount = TmBetrag.parseDouble(amountCent * 7L / 360L).getEuro();
        } else {
            periodAmount = TmBetrag.parseDouble(amountCent / 360L).getEuro();
        }
    }

    /**
     * Only with private insurance is cent set, to the larger of partU and partV in cents. It reads
     * the values left by the latest computeTaxes run. Otherwise cent is zero.
     */
    private void computeFloor() {
        if (parameters.privateKrankenversicherung > 0) {
            if (partU.istGroesse(partV)) {
                cent = partU.toCent();
            } else {
                cent = partV.toCent();
            }
        } else {
            cent = 0;
        }
    }
}
