/*
 * Computes a year's wage tax and the amounts derived from it for one set of TaxParameters, and
 * fills one TaxResult with them. calculate sets rate constants and turns the monthly wage into an
 * annual amount. It then runs resetState, computeRemaining, computeAdjustment and
 * computeDeductions in that order. computeDeductions finishes in computeTax or computeSplitTax,
 * and convertPeriod turns each result back into the pay period. The methods pass no arguments and
 * return nothing, but hand values to each other through the instance fields, so each step needs
 * the fields the earlier steps set. Each stage catches its own exceptions, reports a code through
 * logger, and lets the calculation go on.
 */
package dordeto.tax.calculation;

import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;

/**
 * Calculates the tax amounts for the settlement period given by the parameters.
 */
public final class IncomeTaxCalculator {

    /**
     * Receives each failure code or "not implemented" message through showFailureWithDetail.
     */
    private Controller logger;
    /**
     * Read throughout, and also written by calculate: faktor, lohnzahlungszeitraum and
     * versorgungsbezugMonat are changed in place.
     */
    private TaxParameters parameters;

    /**
     * Created once per instance; calculate fills and returns this same object.
     */
    private TaxResult result;  

    private long adjustment;
    private long euros;
    private long ceiling;
    private long limit;
    private long slope;
    private long fixedAmount;
    private TmBetrag advance;
    private TmBetrag originalAdvance;
    private long minimum;
    private long minimumDeduction;
    private long threshold;
    private long grossYear;
    private TmBetrag prepayment;
    private TmBetrag supplement;
    /**
     * Input to convertPeriod, which writes its result into euros; callers set cents first and read
     * euros right after.
     */
    private long cents;
    private int phase;
    private long employerPart;
    private double ratio;
    private double rate;
    /**
     * Set to 2 for class 3 and 1 otherwise by computeAdjustment; it divides residual into
     * taxableIncome and multiplies the tax and the reduction.
     */
    private int divisor;
    private long taxBase;
    private long previousTax;
    private long currentTax;
    private long minimumTax;
    private double bonusRate;
    private double baseRate;
    private double marginRate;
    private double intermediate;
    private long months;
    private long reduction;
    private TmBetrag lowerBound;
    private TmBetrag upperBound;
    private long tax;
    private long lowerTax;
    private long upperTax;
    private double fixedRatio;
    private long savedTax;
    private TmBetrag maxPartB;
    private long selected;
    private TmBetrag totalAC;
    private TmBetrag totalAB;
    private TmBetrag partA;
    private TmBetrag partB;
    private TmBetrag partC;

    private long firstThreshold;
    private long secondThreshold;
    private long thirdThreshold;
    private TmBetrag taxableIncome;
    private double fraction;
    private TmBetrag remaining;
    private TmBetrag annualAmount;
    /**
     * A clone of annualAmount that computeDeductions limits in place through setEuro and setCent,
     * so annualAmount itself is never altered.
     */
    private TmBetrag capped;
    private TmBetrag totalDeductions;
    private TmBetrag afterAllowance;
    private TmBetrag grossAmount;
    private TmBetrag residual;
    /**
     * Input to computeSplitTax, set just before each call.
     */
    private long limitedIncome;
    private long incomeEuro;
    private long newTotal;
    private long oldTotal;
    private long diffTotal;
    private long altDiff;
    private TmBetrag allowance;
    
    public IncomeTaxCalculator(Controller logger, TaxParameters parameters) {

        result = new TaxResult();

        this.logger = logger;
        this.parameters = parameters;
    }

    public final TaxResult calculate() {
        
        // Only values 0 and 1 set limit (80400 or 73800), marginRate and fixedRatio; for 2 or more
        // they stay zero, which matters nowhere because computeDeductions then sets partA to zero
        // without reading them.
        if (parameters.rentenversicherungsfrei < 2) {
            if (parameters.rentenversicherungsfrei == 0) {
                limit = 80400L;
            } else {
                limit = 73800L;
            }
            marginRate = 0.093;
            fixedRatio = 0.76;
        }
        ceiling = 54450L;
        // Half the kvZusatzbeitrag percentage as a fraction, plus 0.07; for example 1.0 gives
        // 0.005 + 0.07 = 0.075.
        rate = parameters.kvZusatzbeitrag / 2.0 / 100.0 + 0.070D;
        ratio = 0.07450000000000001D;

        // baseRate joins rate for the statutory partC, while bonusRate joins ratio for the amount
        // subtracted when privateKrankenversicherung is 2.
        if (parameters.pflegeSachsen == 1) {
            baseRate = 0.02025D;
            bonusRate = 0.01025D;
        } else {
            baseRate = 0.01525D;
            bonusRate = 0.01525D;
        }
        // The three thresholds are read only in the class 5 and 6 branch of computeDeductions;
        // threshold is the zero-tax bound in computeTax.
        firstThreshold = 10635L;
        secondThreshold = 27980L;
        thirdThreshold = 212261L;
        threshold = 9168L;

        reduction = 972L;

try {

        // Only lohnzahlungszeitraum 2 continues; 1 and every other value report a failure and
        // return result without filling it.
        if (parameters.lohnzahlungszeitraum != 1) {
            if (parameters.lohnzahlungszeitraum == 2) {
                // annualAmount is arbeitslohn times 12 divided by 100, so 300000 gives 36000.
                annualAmount = new TmBetrag(parameters.arbeitslohn);
                annualAmount = annualAmount.multiplizieren(12L);
                annualAmount = annualAmount.dividieren(100L);
                grossAmount = TmBetrag.CentStringToTmBetrag(0L);
                prepayment = TmBetrag.CentStringToTmBetrag(0L);
                supplement = TmBetrag.CentStringToTmBetrag(0L);
            } else {
                int kind = parameters.lohnzahlungszeitraum;
                logger.showFailureWithDetail(
                        "not implemented: MRE4JL"
                );
                return result;
            }
        } else {
            logger.showFailureWithDetail(
                    "not implemented: MRE4JL"                
            );
            return result;
        }

        // The ratio is forced to 1.0, so all later multiplications leave the tax unchanged.
        parameters.faktor = 1.0D;
        
} catch (Exception e) {
    logger.showFailureWithDetail("MRE4JL-1");
}

        phase = 0;
        // resetState reads grossAmount, which is only set when calcMode is 2; any other mode
        // returns before this point.
        resetState();
        computeRemaining();
        
try {

        // Must follow computeRemaining, since it reads afterAllowance and remaining.
        computeAdjustment();

        new TmBetrag(adjustment).plus(advance).plus(new TmBetrag(minimum)).toCent();

        // Sets tax, partB, partC and residual, which the next lines read.
        computeDeductions();

        oldTotal = residual.toCent() - threshold * 100L;
        if (oldTotal < 0L) {
            oldTotal = 0L;
        }
        // parameters.faktor is set to 1.0 just above, so here taxBase equals the whole-euro tax.
        taxBase = (long) (tax * parameters.faktor);
        // convertPeriod divides by 12 for period 2, so a taxBase of 5021 gives 502100 and then
        // 41841.67 before getEuro.
        cents = taxBase * 100L;
        convertPeriod();
        result.lohnsteuer = euros;
        selectCents();
        cents = selected;
        convertPeriod();
        
        long grundbetrag = euros;
        // With a positive kinderfreibetraege, employerPart is added to totalDeductions and the
        // deduction pass reruns; computeRemaining first re-clones capped from annualAmount.
        // grossYear is then the tax after that extra deduction, while lohnsteuer keeps the tax
        // without it.
        if (parameters.kinderfreibetraege.istGroesse(new TmBetrag())) {
            totalDeductions = totalDeductions.plus(new TmBetrag(employerPart));
            computeRemaining();
            computeDeductions();
            grossYear = (long) (tax * parameters.faktor);
        } else {
            grossYear = taxBase;
        }
        // Scaled with the divisor, so class 3 uses 1944 and every other class 972.
        reduction = reduction * (long) divisor;

        // 5.5 % of the tax, limited to 20 % of the amount above the reduction
        if (grossYear > reduction) {
            // For grossYear 3000 the 5.5 % share is 165 and 20 % of 2028 is 405.6, so 165 stays;
            // for 1000 it is 55 against 5.6, so 5.6 is used.
            lowerBound = TmBetrag.parseDouble(grossYear * 0.055D);
            upperBound = new TmBetrag(grossYear - reduction); 
            upperBound = upperBound.multiplizieren(20L); 
            upperBound = upperBound.dividieren(100L);
            if (upperBound.istKleiner(lowerBound)) {
                lowerBound = upperBound.clone();
            }
            cents = lowerBound.toCent();
            convertPeriod();
            result.solidaritaetszuschlag = euros;
        } else {
            result.solidaritaetszuschlag = 0L;
        }
        // The church tax base is grossYear converted like lohnsteuer, and is zero when
        // kirchensteuerpflicht is 0 or less.
        if (parameters.kirchensteuerpflicht > 0) {
            cents = grossYear * 100L;
            convertPeriod();
            result.kirchensteuerBasis = euros;
        } else {
            result.kirchensteuerBasis = 0L;
        }
        
} catch (Exception e) {
    logger.showFailureWithDetail("MBERECH-1");
}
        
try {

        // After this, lohnzahlungszeitraum is 1, so calling calculate again with the same
        // parameters returns at the first period check.
        parameters.lohnzahlungszeitraum = 1;
        // A versorgungsbezugMonat of 0 is replaced by 12.
        if (parameters.versorgungsbezugMonat == 0) {
            parameters.versorgungsbezugMonat = 12;
        }

        if (0L == 0L) {
            result.vorjahresausgleich = 0L;
            currentTax = 0L;
            result.minderung = 0L;
        } else {
            annualAmount = new TmBetrag(parameters.jahresarbeitslohn).dividieren(100L);
            grossAmount = new TmBetrag(0L).dividieren(100L);
            prepayment = new TmBetrag(0L).dividieren(100L);
            supplement = new TmBetrag(0L).dividieren(100L);

            resetState();
            computeRemaining();
            capped = capped.minus(new TmBetrag(0L).dividieren(100L));

            computeAdjustment();

            newTotal = new TmBetrag(adjustment).plus(advance).plus(new TmBetrag(minimum)).toCent();

            computeDeductions();

            diffTotal = residual.minus(new TmBetrag(threshold)).toCent();
            
            if (diffTotal < 0L) {
                diffTotal = 0L;
            }

            previousTax = tax * 100L;

            selectCents();
            result.vorjahresausgleich = selected;

            // second pass with the original advance amount
            annualAmount = new TmBetrag(parameters.jahresarbeitslohn).dividieren(100L);
            grossAmount = new TmBetrag(0L).dividieren(100L);

            resetState();
            advance = originalAdvance.clone();

            computeRemaining();
            capped = capped.minus(new TmBetrag(0L).dividieren(100L));
            capped = capped.minus(new TmBetrag(0L).dividieren(100L));

            minimum = 0L;
            computeAdjustment();

            new TmBetrag(adjustment).plus(advance).plus(new TmBetrag(minimum)).toCent();


            computeDeductions();

            altDiff = residual.minus(new TmBetrag(threshold)).toCent();
            
            if (altDiff < 0L) {
                altDiff = 0L;
            }

            selectCents();
            result.vorjahresausgleich = selected - result.vorjahresausgleich;

            currentTax = tax * 100L;
            
            result.minderung = new TmBetrag(currentTax - previousTax).
                    dividieren(100L).multiplizieren(parameters.faktor).
                    abrunden() * 100L;
            
            if (result.minderung < 0L) {
                result.minderung = 0L;
            }

            TmBetrag.parseDouble(result.minderung * 5.5D / 100.0D).dividieren(100L).toCent();
        }
        
} catch (Exception e) {
    logger.showFailureWithDetail("MSONST-1");
}
        
        if (0L < 0L) {
            parameters.mehrjaehrigeTaetigkeit = 0L;
        }

        if (0L > 0L)
        {
            logger.showFailureWithDetail(
                    "not implemented: MVMT"                
            );
        }

        return result;
    }
    
    /**
     * Zeroes minimum, advance, minimumDeduction and originalAdvance only when grossAmount is zero;
     * otherwise it reports a failure and leaves them as they were. allowance is zeroed in both
     * cases.
     */
    private void resetState() {
        if (grossAmount.istGleich(new TmBetrag())) {
            minimum = 0L;
            advance = new TmBetrag();
            minimumDeduction = 0L;
            originalAdvance = new TmBetrag();
        } else {
            logger.showFailureWithDetail(
                    "not implemented: MRE4"
            );
        }
        allowance = new TmBetrag();
    }

    /**
     * remaining is annualAmount less advance, allowance and prepayment plus supplement, floored at
     * zero. afterAllowance is grossAmount less advance, also floored at zero. For period 2 every
     * term but annualAmount is zero, so remaining equals annualAmount and afterAllowance is zero.
     */
    private void computeRemaining() {

try {
        remaining = annualAmount.
                minus(advance).
                minus(allowance).
                minus(prepayment).
                plus(supplement);
        
        if (remaining.istKleiner(new TmBetrag())) {
            remaining = new TmBetrag();
        }
        
        // Refreshing capped here undoes the limits a previous computeDeductions applied to it.
        capped = annualAmount.clone();
        
        afterAllowance = grossAmount.
                minus(advance);
        
        if (afterAllowance.istKleiner(new TmBetrag())) {
            afterAllowance = new TmBetrag();
        }
        
} catch (Exception e) {
    logger.showFailureWithDetail("MRE4ABZ-1");
}
        
    }

    /**
     * Builds totalDeductions from fixedAmount, adjustment, months and minimum, and sets divisor
     * and employerPart by tax class.
     */
    private void computeAdjustment() {

try {
        
        this.adjustment = 0L;
                
        // minimum can only shrink here, down to afterAllowance in whole euros.
        if (!afterAllowance.istKleiner(new TmBetrag())) {
            if (afterAllowance.getEuro() < minimum) {
                minimum = afterAllowance.getEuro();
            }
        }

        if (parameters.steuerklasse < 6) {
            if (afterAllowance.istGroesse(new TmBetrag())) {
                // For classes below 6, adjustment is afterAllowance less minimum rounded up, but
                // no more than 102.
                if (afterAllowance.minus(new TmBetrag(minimum)).istKleiner(new TmBetrag(102L))) {
                    adjustment = afterAllowance.minus(new TmBetrag(minimum)).aufrunden();
                } else {
                    adjustment = 102L;
                }
            }
        } else {
            minimum = 0L;
            minimumDeduction = 0L;
        }

        // add the part of the remaining amount above the allowance, at most 1000
        if (parameters.steuerklasse < 6 && remaining.istGroesse(afterAllowance)) {
            // With afterAllowance 0, a remaining of 500 gives adjustment 500, while 36000 gives
            // 1000.
            if (remaining.minus(afterAllowance).istKleiner(new TmBetrag(1000L))) {
                adjustment = new TmBetrag(adjustment).plus(remaining).minus(afterAllowance).aufrunden();
            } else {
                adjustment = adjustment + 1000L;
            }
        }

        // divisor is reset on each call, so only class 3 divides by 2.
        divisor = 1;
        if (parameters.steuerklasse == 1) {
            months = 36L;
            // employerPart is kinderfreibetraege times 7620 for classes 1 to 3 and times 3810 for
            // class 4, so 1.5 gives 11430 or 5715; other classes get zero.
            employerPart = parameters.kinderfreibetraege.multiplizieren(7620L).getEuro();
        } else if (parameters.steuerklasse == 2) {
            fixedAmount = 1908L;
            months = 36L;
            employerPart = parameters.kinderfreibetraege.multiplizieren(7620L).getEuro();
        } else if (parameters.steuerklasse == 3) {
            divisor = 2;
            months = 36L;
            employerPart = parameters.kinderfreibetraege.multiplizieren(7620L).getEuro();
        } else if (parameters.steuerklasse == 4) {
            months = 36L;
            employerPart = parameters.kinderfreibetraege.multiplizieren(3810L).getEuro();
        } else {
            if (parameters.steuerklasse == 5) {
                months = 36L;
            }
            employerPart = 0L;
        }
        // fixedAmount is set only for class 2 and months only for classes 1 to 5; class 1 with
        // adjustment 1000 gives 0 + 1000 + 36 + 0 = 1036.
        totalDeductions = new TmBetrag(fixedAmount + adjustment + months + minimum);
        
} catch (Exception e) {
    logger.showFailureWithDetail("MZTABFB-1");
}
        
    }
   
    /**
     * Turns remaining into a taxable income by subtracting totalDeductions and the larger of two
     * rounded sums (partA plus partB, partA plus partC), then sets tax.
     */
    private void computeDeductions() {
        
        if (parameters.rentenversicherungsfrei > 1) {
            partA = new TmBetrag();           
        } else {
            if (capped.istGroesse(new TmBetrag(limit))) {
                capped.setEuro(limit);
                capped.setCent(0);
            }
            // With capped at 36000, partA is 0.76 × 36000 × 0.093 = 2544.48.
            partA = TmBetrag.parseDouble(fixedRatio).multiplizieren(capped);
            partA = partA.multiplizieren( TmBetrag.parseDouble (marginRate));
        }

        partB = capped.multiplizieren(new TmBetrag(0L, 12));

        if (parameters.steuerklasse == 3) {
            maxPartB = new TmBetrag(3000L);
        } else {
            maxPartB = new TmBetrag(1900L);
        }
        
        // partB is limited to 3000 for class 3 and 1900 for other classes.
        if (partB.istGroesse(maxPartB)) {
            partB = maxPartB.clone();
        }

        totalAB = new TmBetrag(partA.plus(partB).aufrunden());

        // Applied after partA and partB, so those two use the amount limited to limit and partC
        // uses it limited to the lower ceiling.
        if (capped.istGroesse(new TmBetrag(ceiling))) {
            capped =  new TmBetrag(ceiling);
        }

        if (parameters.privateKrankenversicherung > 0) {
            if (parameters.steuerklasse == 6) {
                partC = new TmBetrag();
            } else {
                // The private contribution is multiplied by 12 and divided by 100; for
                // privateKrankenversicherung 2 the capped amount times ratio plus bonusRate is
                // then subtracted, which can make partC negative.
                partC = parameters.privatKvPvBeitrag.multiplizieren(12L).dividieren(100L);
                if (parameters.privateKrankenversicherung == 2) {
                    partC = partC.minus(capped.multiplizieren(ratio + bonusRate));
                }
            }
        } else {
            // For example 36000 × (0.075 + 0.01525) = 3249.
            partC = capped.multiplizieren(rate + baseRate);
        }
        totalAC = new TmBetrag(partC.plus(partA).aufrunden());

        if (totalAB.istGroesse(totalAC)) {
            totalAC = totalAB.clone();
        }
        
        // Continuing the example: totalAC is 2544.48 + 3249 rounded up to 5794, above the 4445 of
        // totalAB, so residual is 36000 − 1036 − 5794 = 29170.
        residual = remaining.minus(totalDeductions).minus(totalAC);

        if (residual.istKleiner(new TmBetrag(1L))) {
            residual = new TmBetrag();
            taxableIncome = new TmBetrag();     
        } else {
            // taxableIncome is residual over divisor, rounded down, so class 3 halves it.
            taxableIncome = new TmBetrag(residual.dividieren(divisor).abrunden());
        }

        // tax calculation
        if (parameters.steuerklasse < 5) {
            computeTax();
        } else {
            // tax brackets 5 and 6
            incomeEuro = taxableIncome.getEuro();

            // Above secondThreshold, only secondThreshold goes through computeSplitTax; the part
            // up to thirdThreshold is added at 0.42 and the part above it at 0.45, each rounded
            // down separately.
            if (incomeEuro > secondThreshold) {
                limitedIncome = secondThreshold;
                computeSplitTax();
                if (incomeEuro > thirdThreshold) {
                    tax = tax + 
                            TmBetrag.parseDouble((thirdThreshold - secondThreshold) * 0.42).abrunden() + 
                            TmBetrag.parseDouble((incomeEuro - thirdThreshold) * 0.45).abrunden();
                } else {
                    tax = tax + 
                            TmBetrag.parseDouble((incomeEuro - secondThreshold) * 0.42).abrunden();
                }
            } else {
                limitedIncome = incomeEuro;
                computeSplitTax();
                // Above firstThreshold, the split tax on the whole income is kept in savedTax. The
                // split tax on firstThreshold plus 0.42 of the rest is computed next, and the
                // smaller of the two remains.
                if (incomeEuro > firstThreshold) {
                    savedTax = tax;
                    limitedIncome = firstThreshold;
                    computeSplitTax();
                    tax = tax + 
                            TmBetrag.parseDouble((incomeEuro - firstThreshold) * 0.42).abrunden();
                    if (savedTax < tax) {
                        tax = savedTax;
                    }
                }
            }
        }
    }

    // tariff zones for the taxable income, multiplied by the divisor
    private void computeTax() {
        
        if (taxableIncome.istKleiner(new TmBetrag(threshold + 1L))) {
            
            tax = 0L;
            
        } else if (taxableIncome.istKleiner(new TmBetrag(14255L)))  {
            
            // taxableIncome 12168 gives fraction 0.3, intermediate 1694.042 and 508.21 before
            // rounding.
            fraction = taxableIncome.
                    minus(new TmBetrag(threshold)).
                    toDouble() / 10000.0D;
            
            intermediate = fraction * 980.14D;
            
            intermediate += 1400.0D;
            
            tax = TmBetrag.parseDouble(intermediate * fraction).abrunden();   
            
        } else if (taxableIncome.istKleiner(new TmBetrag(55961L))) {
        
            // For 29170, fraction is 1.4916 and the sum is 5021.87, so tax is 5021.
            fraction = taxableIncome.
                    minus(new TmBetrag(14254L)).
                    toDouble() / 10000.0D;
            
            intermediate = fraction * 216.16D;
            intermediate += 2397.0D;
            intermediate *= fraction;
            tax = TmBetrag.parseDouble(intermediate + 965.58D).abrunden();  
            
        } else if (taxableIncome.istKleiner(new TmBetrag(265327L))) {
            
            // The two top zones are linear: the income times 0.42 or 0.45, less a fixed amount.
            tax = TmBetrag.parseDouble(taxableIncome.toDouble() * 0.42D - 8780.90D).abrunden(); 
            
        } else {
            tax = TmBetrag.parseDouble(taxableIncome.toDouble() * 0.45D - 16740.68D).abrunden();
        }
        tax *= (long) divisor;
    }
    
    /**
     * Runs computeTax on two multiples of limitedIncome. With limitedIncome 20000 these are 25000
     * and 15000, giving 3791 and 1145; twice the difference, 5292, beats 0.14 × 20000 = 2800. It
     * overwrites taxableIncome, so callers reading it afterwards see the last multiple.
     */
    private void computeSplitTax() {
        
        taxableIncome = new TmBetrag(limitedIncome).multiplizieren(new TmBetrag(1L, 25));

        computeTax();

        lowerTax = tax;

        taxableIncome = new TmBetrag(limitedIncome).multiplizieren(new TmBetrag(0L, 75));

        computeTax();      

        upperTax = tax;

        // twice the difference between the tax on 125 % and on 75 % of the income,
        // at least 14 % of the income
        slope = lowerTax - upperTax;
        
        slope <<= 1;
        
        minimumTax =
                TmBetrag.parseDouble(limitedIncome * 0.14D).abrunden();

        if (minimumTax > slope) {
            tax = minimumTax;
        } else {
            tax = slope;
        }
    }
  
    /**
     * Maps an annual cents value onto the pay period chosen in parameters.
     */
    private void convertPeriod() {

        if (parameters.lohnzahlungszeitraum == 1) { // 1 = year
            euros = cents;
        } else if (parameters.lohnzahlungszeitraum == 2) { // 2 = month
            euros = TmBetrag.parseDouble(cents / 12.0D).getEuro();
        } else if (parameters.lohnzahlungszeitraum == 3) { // 3 = week
            // cents × 7 / 360 is long division and truncates before parseDouble, so 36001 gives
            // 252007 / 360 = 700.
            euros = TmBetrag.parseDouble(cents * 7 / 360L).getEuro();
        } else { // day
            // Also truncating long division, so 36001 gives 100.
            euros = TmBetrag.parseDouble(cents / 360L).getEuro();
        }
    }

    /**
     * With private insurance it takes the larger of partB and partC from the last
     * computeDeductions as cents; otherwise zero.
     */
    private void selectCents() {
        
        if (parameters.privateKrankenversicherung > 0) {
            if (partB.istGroesse(partC)) {
                selected = partB.toCent();
            } else {
                selected = partC.toCent();
            }
        } else {
            selected = 0L;
        }
    }
}
