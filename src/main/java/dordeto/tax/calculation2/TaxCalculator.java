/*
 * Computes one pay period's wage tax, a surcharge derived from it and a church tax base, and
 * writes them into a TaxResult. calculate() sets rates, ceilings and limits and annualizes the
 * period wage. It then runs computeAllowances, computeTaxableWage, computeTableAllowances and
 * computeAnnualTax in that order, each reading the fields the previous one wrote. applyTariff and
 * computeClass5And6Tax turn the tariff income into incomeTax, and convertToPeriod scales annual
 * amounts back to the period through the shared annualAmount and periodAmount fields. Failures are
 * reported through the Controller, and the partly filled result is still returned.
 */
package dordeto.tax.calculation2;

import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;

/**
 * Computes wage tax, solidarity surcharge, church tax base and the tax on
 * other payments for one pay period.
 */
public final class TaxCalculator {

    /**
     * Receives every failure message; no helper throws to the caller.
     */
    private Controller controller;
    /**
     * Read throughout and also written by calculate (faktor, lohnzahlungszeitraum,
     * versorgungsbezugMonat), so the caller's object is changed.
     */
    private TaxParameters params;
    /**
     * Created once per instance and returned by calculate, even on the early returns for
     * unsupported pay periods.
     */
    private TaxResult result = new TaxResult();
    private TmBetrag ageRelief;
    private long employeeLumpSum;
    private long periodAmount;
    private long healthContributionCeiling;
    private long pensionContributionCeiling;
    private long tariffDifference;
    private long singleParentRelief;
    private TmBetrag pensionAllowance;
    private TmBetrag otherPensionAllowance;
    private long pensionSupplement;
    private long otherPensionSupplement;
    private long basicAllowance;
    private long solzBase;
    private TmBetrag annualExemption;
    private TmBetrag annualAddition;
    private long annualAmount;
    private int paymentMarker;
    private long childAllowance;
    private double employerHealthRate;
    private double employeeHealthRate;
    /**
     * Set to 1 in computeTableAllowances, or 2 for tax class 3. computeAnnualTax divides the
     * taxable income by it and applyTariff multiplies the tax back by it. calculate also scales
     * solzExemption by it.
     */
    private int splittingFactor;
    private long annualWageTax;
    private long taxWithoutOtherPayments;
    private long taxWithOtherPayments;
    private long minimumTax;
    private double employerCareRate;
    private double employeeCareRate;
    private double pensionRate;
    private double tariffValue;
    private long specialExpenseLumpSum;
    /**
     * Starts at 972 and is multiplied in place by splittingFactor inside calculate.
     */
    private long solzExemption;
    private TmBetrag solzAnnual;
    private TmBetrag solzMinimum;
    private long incomeTax;
    private long upperTax;
    private long lowerTax;
    private double pensionShare;
    private long comparisonTax;
    private TmBetrag insuranceCap;
    private long insuranceDeduction;
    private TmBetrag provisionAllowance;
    private TmBetrag minimumProvision;
    private TmBetrag pensionProvision;
    private TmBetrag lumpSumProvision;
    private TmBetrag healthProvision;
    /**
     * The three class 5/6 thresholds, compared in euros against class5TotalIncome in
     * computeAnnualTax.
     */
    private long class5Limit1;
    private long class5Limit2;
    private long class5Limit3;
    private TmBetrag tariffIncome;
    private double tariffFraction;
    private TmBetrag taxableWage;
    private TmBetrag annualWage;
    /**
     * A fresh clone of annualWage made by computeTaxableWage. computeAnnualTax caps it in place at
     * the two contribution ceilings, so annualWage itself is never cut.
     */
    private TmBetrag insuranceWage;
    private TmBetrag tableAllowances;
    private TmBetrag pensionIncome;
    private TmBetrag annualPensionIncome;
    private TmBetrag taxableIncome;
    private long class5Income;
    private long class5TotalIncome;
    private long lumpSumTotal;
    private long excessIncome;
    private long excessIncomeBefore;
    private long excessIncomeAfter;

    /**
     * Stores both references without checks; nothing is computed until calculate runs.
     */
    public TaxCalculator(Controller controller, TaxParameters params) {
        this.controller = controller;
        this.params = params;
    }

    /**
     * Sets up constants, annualizes the wage, computes the period tax, then the surcharge and
     * church tax base, and finally the fixed-zero other-payment fields. Each stage has its own
     * try/catch, so a failure in one stage shows a code and the next stage still runs.
     */
    public final TaxResult calculate() {
        // contribution ceilings and rates
        if (params.rentenversicherungsfrei < 2) {
            // The pension ceiling depends on whether the flag is 0 or 1. For values of 2 and
            // above, pensionRate and pensionShare stay at zero, and computeAnnualTax skips the
            // pension part for them.
            if (params.rentenversicherungsfrei == 0) {
                pensionContributionCeiling = 82800L;
            } else {
                pensionContributionCeiling = 77400L;
            }
            pensionRate = 0.093;
            pensionShare = 0.8;
        }
        healthContributionCeiling = 56250L;
        // The additional contribution is a percentage that is halved and added to the base rate;
        // for example, kvZusatzbeitrag 1.0 gives 1.0 / 2 / 100 + 0.07 = 0.075.
        employeeHealthRate = params.kvZusatzbeitrag / 2.0 / 100.0 + 0.07;
        employerHealthRate = 0.07550000000000001;
        // With the flag set to 1, the employee care rate is higher than the employer's; otherwise
        // both sides use the same rate.
        if (params.pflegeSachsen == 1) {
            employeeCareRate = 0.02025;
            employerCareRate = 0.01025;
        } else {
            employeeCareRate = 0.01525;
            employerCareRate = 0.01525;
        }
        class5Limit1 = 10898L;
        class5Limit2 = 28526L;
        class5Limit3 = 216400L;
        basicAllowance = 9408L;
        solzExemption = 972L;

        // annual values from the period wage
        try {
            // Only pay period 2 is annualized, by multiplying by 12 and dividing by 100; for
            // example, 300000 becomes 36000. Period 1 and every other value show a failure and
            // return the empty result at once.
            if (params.lohnzahlungszeitraum != 1) {
                if (params.lohnzahlungszeitraum == 2) {
                    annualWage = new TmBetrag(params.arbeitslohn).multiplizieren(12L).dividieren(100L);
                    annualPensionIncome = TmBetrag.CentStringToTmBetrag(0L);
                    annualExemption = TmBetrag.CentStringToTmBetrag(0L);
                    annualAddition = TmBetrag.CentStringToTmBetrag(0L);
                } else {
                    controller.showFailureWithDetail("not implemented: MRE4JL");
                    return result;
                }
            } else {
                controller.showFailureWithDetail("not implemented: MRE4JL");
                return result;
            }
            // With a factor of 1.0, every multiplication by params.faktor leaves the tax
            // unchanged.
            params.faktor = 1.0;
        } catch (Exception ex) {
            // After a failure here, the calculation still continues with whatever fields were
            // already set.
            controller.showFailureWithDetail("MRE4JL-1");
        }
        paymentMarker = 0;
        // The helpers must run in this order: computeAllowances sets pensionAllowance and
        // ageRelief, which computeTaxableWage subtracts.
        computeAllowances();
        computeTaxableWage();

        // tax for the pay period
        try {
            computeTableAllowances();
            new TmBetrag(employeeLumpSum).plus(pensionAllowance).plus(new TmBetrag(pensionSupplement)).toCent();
            computeAnnualTax();
            // The amount of taxable income above the basic allowance, in cents and floored at
            // zero.
            excessIncome = taxableIncome.toCent() - basicAllowance * 100L;
            if (excessIncome < 0L) {
                excessIncome = 0L;
            }
            // The cast truncates any fraction left by the factor. annualAmount is then in cents,
            // because convertToPeriod expects the same unit it returns.
            annualWageTax = (long) (incomeTax * params.faktor);
            annualAmount = annualWageTax * 100L;
            convertToPeriod();
            result.lohnsteuer = periodAmount;
            // Private health insurance contributions get a deduction amount that is also converted
            // to the period. For statutory insurance the deduction is zero.
            computeInsuranceDeduction();
            annualAmount = insuranceDeduction;
            convertToPeriod();
            if (params.kinderfreibetraege.istGroesse(new TmBetrag())) {
                tableAllowances = tableAllowances.plus(new TmBetrag(childAllowance));
                // This recomputes the taxable wage with childAllowance added to the table
                // allowances. It also restores the uncapped insuranceWage before the tax is
                // computed again. The result feeds only the surcharge and church tax base, not
                // result.lohnsteuer.
                computeTaxableWage();
                computeAnnualTax();
                solzBase = (long) (incomeTax * params.faktor);
            } else {
                // Without child allowances, the period wage tax itself is the surcharge base.
                solzBase = annualWageTax;
            }
            // Tax class 3 doubles the exemption, from 972 to 1944.
            solzExemption = solzExemption * splittingFactor;
            if (solzBase > solzExemption) {
                // The surcharge is the lower of 5.5% of the base and 20% of the amount above the
                // exemption. For base 2000: 110 against 1028 × 20 / 100 = 205.6, so 110 is kept.
                // For base 1100: 60.5 against 25.6, so 25.6 is kept.
                solzAnnual = TmBetrag.parseDouble(solzBase * 0.055);
                solzMinimum = new TmBetrag(solzBase - solzExemption).multiplizieren(20L).dividieren(100L);
                if (solzMinimum.istKleiner(solzAnnual)) {
                    solzAnnual = solzMinimum.clone();
                }
                annualAmount = solzAnnual.toCent();
                convertToPeriod();
                result.solidaritaetszuschlag = periodAmount;
            } else {
                result.solidaritaetszuschlag = 0L;
            }
            if (params.kirchensteuerpflicht > 0) {
                // The church tax base is the surcharge base, in cents, converted to the pay
                // period.
                annualAmount = solzBase * 100L;
                convertToPeriod();
                result.kirchensteuerBasis = periodAmount;
            } else {
                result.kirchensteuerBasis = 0L;
            }
        } catch (Exception ex) {
            controller.showFailureWithDetail("MBERECH-1");
        }

        // tax on other payments
        try {
            // From here on, convertToPeriod returns annual amounts unchanged. This also overwrites
            // the caller's pay period in params.
            params.lohnzahlungszeitraum = 1;
            if (params.versorgungsbezugMonat == 0) {
                // A zero month is treated as 12.
                params.versorgungsbezugMonat = 12;
            }
            // other payments are fixed at zero
            if (0L == 0L) {
                result.vorjahresausgleich = 0L;
                taxWithOtherPayments = 0L;
                result.minderung = 0L;
            } else {
                annualWage = new TmBetrag(params.jahresarbeitslohn).dividieren(100L);
                annualPensionIncome = new TmBetrag(0L).dividieren(100L);
                annualExemption = new TmBetrag(0L).dividieren(100L);
                annualAddition = new TmBetrag(0L).dividieren(100L);
                computeAllowances();
                computeTaxableWage();
                insuranceWage = insuranceWage.minus(new TmBetrag(0L).dividieren(100L));
                computeTableAllowances();
                lumpSumTotal = new TmBetrag(employeeLumpSum).plus(pensionAllowance).plus(new TmBetrag(pensionSupplement)).toCent();
                computeAnnualTax();
                excessIncomeBefore = taxableIncome.minus(new TmBetrag(basicAllowance)).toCent();
                if (excessIncomeBefore < 0L) {
                    excessIncomeBefore = 0L;
                }
                taxWithoutOtherPayments = incomeTax * 100L;
                computeInsuranceDeduction();
                result.vorjahresausgleich = insuranceDeduction;
                annualWage = new TmBetrag(params.jahresarbeitslohn).dividieren(100L);
                annualPensionIncome = new TmBetrag(0L).dividieren(100L);
                computeAllowances();
                pensionAllowance = otherPensionAllowance.clone();
                computeTaxableWage();
                TmBetrag betrag = insuranceWage.minus(new TmBetrag(0L).dividieren(100L));
                insuranceWage = betrag.minus(new TmBetrag(0L).dividieren(100L));
                pensionSupplement = 0L;
                computeTableAllowances();
                new TmBetrag(employeeLumpSum).plus(pensionAllowance).plus(new TmBetrag(pensionSupplement)).toCent();
                computeAnnualTax();
                excessIncomeAfter = taxableIncome.minus(new TmBetrag(basicAllowance)).toCent();
                if (excessIncomeAfter < 0L) {
                    excessIncomeAfter = 0L;
                }
                computeInsuranceDeduction();
                result.vorjahresausgleich = insuranceDeduction - result.vorjahresausgleich;
                taxWithOtherPayments = incomeTax * 100L;
                result.minderung = new TmBetrag(taxWithOtherPayments - taxWithoutOtherPayments).dividieren(100L).multiplizieren(params.faktor).abrunden() * 100L;
                if (result.minderung < 0L) {
                    result.minderung = 0L;
                }
                TmBetrag.parseDouble(result.minderung * 5.5 / 100.0).dividieren(100L).toCent();
            }
        } catch (Exception ex) {
            controller.showFailureWithDetail("MSONST-1");
        }

        // multi-year payments are fixed at zero
        if (0L < 0L) {
            params.mehrjaehrigeTaetigkeit = 0L;
        }
        if (0L > 0L) {
            controller.showFailureWithDetail("not implemented: MVMT");
        }
        return result;
    }

    private void computeAllowances() {
        // Allowances are reset to zero only when there is no pension income. Any other value only
        // shows a failure and leaves the pension fields as they were. ageRelief is always reset.
        if (annualPensionIncome.istGleich(new TmBetrag())) {
            pensionSupplement = 0L;
            pensionAllowance = new TmBetrag();
            otherPensionSupplement = 0L;
            otherPensionAllowance = new TmBetrag();
        } else {
            controller.showFailureWithDetail("not implemented: MRE4");
        }
        ageRelief = new TmBetrag();
    }

    private void computeTaxableWage() {
        try {
            // Wage minus pension allowance, age relief and annual exemption, plus the annual
            // addition, floored at zero.
            taxableWage = annualWage.minus(pensionAllowance).minus(ageRelief).minus(annualExemption).plus(annualAddition);
            if (taxableWage.istKleiner(new TmBetrag())) {
                taxableWage = new TmBetrag();
            }
            insuranceWage = annualWage.clone();
            // Pension income net of its allowance, also floored at zero. computeTableAllowances
            // uses it to split the lump sum between pension and wage.
            pensionIncome = annualPensionIncome.minus(pensionAllowance);
            if (pensionIncome.istKleiner(new TmBetrag())) {
                pensionIncome = new TmBetrag();
            }
            return;
        } catch (Exception ex) {
            controller.showFailureWithDetail("MRE4ABZ-1");
            return;
        }
    }

    private void computeTableAllowances() {
        try {
            employeeLumpSum = 0L;
            // The supplement never exceeds the whole-euro pension income; for example, a pension
            // income of 80 cuts a supplement of 102 to 80.
            if (!pensionIncome.istKleiner(new TmBetrag()) && pensionIncome.getEuro() < pensionSupplement) {
                pensionSupplement = pensionIncome.getEuro();
            }
            // Classes below 6 get a pension lump sum of at most 102, rounded up from the pension
            // income net of the supplement. Class 6 instead loses both supplements.
            if (params.steuerklasse < 6) {
                if (pensionIncome.istGroesse(new TmBetrag())) {
                    if (pensionIncome.minus(new TmBetrag(pensionSupplement)).istKleiner(new TmBetrag(102L))) {
                        employeeLumpSum = pensionIncome.minus(new TmBetrag(pensionSupplement)).aufrunden();
                    } else {
                        employeeLumpSum = 102L;
                    }
                }
            } else {
                pensionSupplement = 0L;
                otherPensionSupplement = 0L;
            }
            // The wage part adds 1000, or only the smaller wage-over-pension difference; for
            // example, a difference of 600.40 adds 600.40 before the rounding up.
            if (params.steuerklasse < 6 && taxableWage.istGroesse(pensionIncome)) {
                if (taxableWage.minus(pensionIncome).istKleiner(new TmBetrag(1000L))) {
                    employeeLumpSum = new TmBetrag(employeeLumpSum).plus(taxableWage).minus(pensionIncome).aufrunden();
                } else {
                    employeeLumpSum += 1000L;
                }
            }
            // Reset on every call, so only class 3 keeps the splitting factor of 2.
            splittingFactor = 1;
            if (params.steuerklasse == 1) {
                specialExpenseLumpSum = 36L;
                childAllowance = params.kinderfreibetraege.multiplizieren(7812L).getEuro();
            } else if (params.steuerklasse == 2) {
                // singleParentRelief is set only here, otherwise it keeps its field default of
                // zero; class 6 likewise keeps a specialExpenseLumpSum of zero.
                singleParentRelief = 1908L;
                specialExpenseLumpSum = 36L;
                childAllowance = params.kinderfreibetraege.multiplizieren(7812L).getEuro();
            } else if (params.steuerklasse == 3) {
                splittingFactor = 2;
                specialExpenseLumpSum = 36L;
                childAllowance = params.kinderfreibetraege.multiplizieren(7812L).getEuro();
            } else if (params.steuerklasse == 4) {
                specialExpenseLumpSum = 36L;
                childAllowance = params.kinderfreibetraege.multiplizieren(3906L).getEuro();
            } else {
                if (params.steuerklasse == 5) {
                    specialExpenseLumpSum = 36L;
                }
                childAllowance = 0L;
            }
            // The sum of relief, both lump sums and the pension supplement; computeAnnualTax
            // subtracts it from taxableWage.
            tableAllowances = new TmBetrag(singleParentRelief + employeeLumpSum + specialExpenseLumpSum + pensionSupplement);
            return;
        } catch (Exception ex) {
            controller.showFailureWithDetail("MZTABFB-1");
            return;
        }
    }

    private void computeAnnualTax() {
        // pension insurance part of the provision allowance
        if (params.rentenversicherungsfrei > 1) {
            pensionProvision = new TmBetrag();
        } else {
            if (insuranceWage.istGroesse(new TmBetrag(pensionContributionCeiling))) {
                insuranceWage.setEuro(pensionContributionCeiling);
                insuranceWage.setCent(0);
            }
            // For example, 50000 × 0.8 × 0.093 = 3720.
            pensionProvision = TmBetrag.parseDouble(pensionShare).multiplizieren(insuranceWage);
            pensionProvision = pensionProvision.multiplizieren(TmBetrag.parseDouble(pensionRate));
        }
        // The lump sum comes from the already capped insuranceWage times new TmBetrag(0L, 12). It
        // is then capped at 3000 for class 3 and 1900 otherwise, and minimumProvision rounds up
        // its sum with the pension part.
        lumpSumProvision = insuranceWage.multiplizieren(new TmBetrag(0L, 12));
        if (params.steuerklasse == 3) {
            insuranceCap = new TmBetrag(3000L);
        } else {
            insuranceCap = new TmBetrag(1900L);
        }
        if (lumpSumProvision.istGroesse(insuranceCap)) {
            lumpSumProvision = insuranceCap.clone();
        }
        minimumProvision = new TmBetrag(pensionProvision.plus(lumpSumProvision).aufrunden());

        // health and care insurance part
        if (insuranceWage.istGroesse(new TmBetrag(healthContributionCeiling))) {
            insuranceWage = new TmBetrag(healthContributionCeiling);
        }
        if (params.privateKrankenversicherung > 0) {
            if (params.steuerklasse == 6) {
                healthProvision = new TmBetrag();
            } else {
                // The private contribution is multiplied by 12 and divided by 100. For type 2, the
                // employer shares at the capped wage are subtracted.
                healthProvision = params.privatKvPvBeitrag.multiplizieren(12L).dividieren(100L);
                if (params.privateKrankenversicherung == 2) {
                    healthProvision = healthProvision.minus(insuranceWage.multiplizieren(employerHealthRate + employerCareRate));
                }
            }
        } else {
            healthProvision = insuranceWage.multiplizieren(employeeHealthRate + employeeCareRate);
        }
        provisionAllowance = new TmBetrag(healthProvision.plus(pensionProvision).aufrunden());
        // The allowance is the larger of the rounded-up health plus pension part and
        // minimumProvision.
        if (minimumProvision.istGroesse(provisionAllowance)) {
            provisionAllowance = minimumProvision.clone();
        }

        // A result below 1 is set to zero. Otherwise it is divided by splittingFactor and rounded
        // down with abrunden() to give the tariff income.
        taxableIncome = taxableWage.minus(tableAllowances).minus(provisionAllowance);
        if (taxableIncome.istKleiner(new TmBetrag(1L))) {
            taxableIncome = new TmBetrag();
            tariffIncome = new TmBetrag();
        } else {
            tariffIncome = new TmBetrag(taxableIncome.dividieren(splittingFactor).abrunden());
        }
        // Classes 1 to 4 go straight through the tariff. Classes 5 and 6 use the staged
        // computation below, where splittingFactor is always 1.
        if (params.steuerklasse < 5) {
            applyTariff();
            return;
        }

        // tax classes 5 and 6
        class5TotalIncome = tariffIncome.getEuro();
        // Above class5Limit2, the tax at limit2 is taken, plus 42% of the part up to class5Limit3
        // and 45% beyond it. For example, 30000 adds abrunden() of (30000 − 28526) × 0.42 =
        // 619.08.
        if (class5TotalIncome > class5Limit2) {
            class5Income = class5Limit2;
            computeClass5And6Tax();
            if (class5TotalIncome > class5Limit3) {
                incomeTax += TmBetrag.parseDouble((class5Limit3 - class5Limit2) * 0.42).abrunden();
                incomeTax += TmBetrag.parseDouble((class5TotalIncome - class5Limit3) * 0.45).abrunden();
                return;
            }
            incomeTax += TmBetrag.parseDouble((class5TotalIncome - class5Limit2) * 0.42).abrunden();
            return;
        }
        // At or below class5Limit2, the staged tax is computed at the full income first and kept
        // as comparisonTax when the income exceeds limit1.
        class5Income = class5TotalIncome;
        computeClass5And6Tax();
        // Above class5Limit1, a second tax is built from the limit plus 42% of the rest. incomeTax
        // is then the lower of this and comparisonTax.
        if (class5TotalIncome > class5Limit1) {
            comparisonTax = incomeTax;
            class5Income = class5Limit1;
            computeClass5And6Tax();
            incomeTax += TmBetrag.parseDouble((class5TotalIncome - class5Limit1) * 0.42).abrunden();
            if (incomeTax < comparisonTax) {
                return;
            }
            incomeTax = comparisonTax;
        }
    }

    private void applyTariff() {
        // Five income zones are checked in ascending order. Up to basicAllowance the tax is zero;
        // the first two above it are quadratic in a fraction of 10000, the last two are linear.
        if (tariffIncome.istKleiner(new TmBetrag(basicAllowance + 1L))) {
            incomeTax = 0L;
        } else if (tariffIncome.istKleiner(new TmBetrag(14533L))) {
            // For example, an income of 10408 gives fraction 0.1, value 0.1 × 972.87 + 1400 =
            // 1497.287, and tax abrunden() of 149.7287.
            tariffFraction = tariffIncome.minus(new TmBetrag(basicAllowance)).toDouble() / 10000.0;
            tariffValue = tariffFraction * 972.87;
            tariffValue += 1400.0;
            incomeTax = TmBetrag.parseDouble(tariffValue * tariffFraction).abrunden();
        } else if (tariffIncome.istKleiner(new TmBetrag(57052L))) {
            tariffFraction = tariffIncome.minus(new TmBetrag(14532L)).toDouble() / 10000.0;
            tariffValue = tariffFraction * 212.02;
            tariffValue += 2397.0;
            tariffValue *= tariffFraction;
            incomeTax = TmBetrag.parseDouble(tariffValue + 972.79).abrunden();
        } else if (tariffIncome.istKleiner(new TmBetrag(270501L))) {
            incomeTax = TmBetrag.parseDouble(tariffIncome.toDouble() * 0.42 - 8963.74).abrunden();
        } else {
            incomeTax = TmBetrag.parseDouble(tariffIncome.toDouble() * 0.45 - 17078.74).abrunden();
        }
        // Undoes the split made in computeAnnualTax, so class 3 pays twice the tax on half the
        // income.
        incomeTax *= (long) splittingFactor;
    }

    private void computeClass5And6Tax() {
        // The tariff is applied to class5Income scaled by two factors, built from (1L, 25) and
        // (0L, 75). The doubled difference of the two taxes is the staged tax.
        tariffIncome = new TmBetrag(class5Income).multiplizieren(new TmBetrag(1L, 25));
        applyTariff();
        upperTax = incomeTax;
        tariffIncome = new TmBetrag(class5Income).multiplizieren(new TmBetrag(0L, 75));
        applyTariff();
        lowerTax = incomeTax;
        tariffDifference = (upperTax - lowerTax) << 1;
        // The result is the larger of the doubled difference and 14% of class5Income; for example,
        // upper 3000 and lower 1000 give 4000, which beats 2800 at an income of 20000.
        minimumTax = TmBetrag.parseDouble(class5Income * 0.14).abrunden();
        if (minimumTax > tariffDifference) {
            incomeTax = minimumTax;
            return;
        }
        incomeTax = tariffDifference;
    }

    /**
     * Period 1 passes the annual amount through unchanged, and period 2 divides it by 12.0. Period
     * 3 uses long arithmetic, multiplying by 7 and then dividing by 360 (36000 gives 700). Any
     * other period divides by 360 as a long, so 1000 gives 2.
     */
    private void convertToPeriod() {
        if (params.lohnzahlungszeitraum == 1) {
            periodAmount = annualAmount;
            return;
        }
        if (params.lohnzahlungszeitraum == 2) {
            periodAmount = TmBetrag.parseDouble(annualAmount / 12.0).getEuro();
            return;
        }
        if (params.lohnzahlungszeitraum == 3) {
            periodAmount = TmBetrag.parseDouble(annualAmount * 7L / 360L).getEuro();
            return;
        }
        periodAmount = TmBetrag.parseDouble(annualAmount / 360L).getEuro();
    }

    private void computeInsuranceDeduction() {
        // Only private insurance gets a deduction: the larger of lumpSumProvision and
        // healthProvision, in cents. Both come from the last computeAnnualTax call, so that call
        // must come first.
        if (params.privateKrankenversicherung > 0) {
            if (lumpSumProvision.istGroesse(healthProvision)) {
                insuranceDeduction = lumpSumProvision.toCent();
                return;
            }
            insuranceDeduction = healthProvision.toCent();
            return;
        }
        insuranceDeduction = 0L;
    }
}
