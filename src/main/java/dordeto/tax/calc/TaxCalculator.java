/*
 * Computes one payroll tax result from TaxParameters and returns it in a TaxResult, with
 * result.lohnsteuer, result.solidaritaetszuschlag and result.kirchensteuerBasis given in cents for
 * the pay period. calculate sets the yearly rates and limits and annualises the monthly wage. It
 * then runs resetDeductions, computeBases, computeAllowances and computeTaxBase in that order, and
 * each of them writes instance fields that the next one reads. computeTaxBase ends in
 * computeTaxOnIncome for tax classes below 5, or in computeTaxProgressive, which applies
 * computeTaxOnIncome through computeTaxSplit at scaled incomes. convertToPeriod turns yearly cent
 * amounts into the period amount stored in the result, and errors are reported through the
 * controller, some returning early and others letting the calculation go on.
 */
package dordeto.tax.calc;

import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;

public final class TaxCalculator
{
	
	/**
	 * Keeps both references as given; calculate later writes parameters.faktor,
	 * parameters.lohnzahlungszeitraum and parameters.versorgungsbezugMonat, so the caller sees
	 * those changes in the object it passed.
	 */
	public TaxCalculator(Controller controller, TaxParameters parameters)
    {
		this.controller = controller;
    	this.parameters = parameters;
    }
	
	
	/** EP für die Berechnung */
	private TaxParameters parameters;


	/** Ergebnis-Struktur */
	private TaxResult result = new TaxResult();
	
	
	/** Rechnercontroller-Methoden */
	private Controller controller;
	
	
	/**
	 * Amount that computeBases subtracts from annualIncome; resetDeductions sets it to zero on
	 * each call.
	 */
	private TmBetrag allowance;
	private long extraDeduction;
	/**
	 * Output of convertToPeriod: amount, which is in yearly cents, converted to the current pay
	 * period.
	 */
	private long periodAmount;
	private long ceiling;
	/**
	 * Pension cap in euros, assigned only when parameters.rentenversicherungsfrei is below 2, the
	 * same case in which computeTaxBase reads it.
	 */
	private long limit;
	private long difference;
	private long fixedAmount;
	private TmBetrag contributions;
	private TmBetrag contributionsBase;
	private long reductionEuro;
	private long lowerBound;
	private long basicAllowance;
	private long taxableAmount;
	private TmBetrag surcharge;
	private TmBetrag bonus;
	/**
	 * Input of convertToPeriod, always in yearly cents.
	 */
	private long amount;
	private int phase;
	private long childBenefit;
	private double socialRate;
	private double baseRate;
	/**
	 * 1 for every tax class except 3, where it is 2; computeTaxBase divides incomeNet by it and
	 * computeTaxOnIncome multiplies the tax back by it.
	 */
	private int divisor;
	private long yearlyAmount;
	private long previousAmount;
	private long currentAmount;
	private long floor;
	private double rateLow;
	private double rateHigh;
	private double taxRate;
	private double intermediate;
	private long months;
	/**
	 * Euro amount compared with the yearly tax; calculate scales it in place with divisor, so the
	 * field changes during the call.
	 */
	private long threshold;
	private TmBetrag solidarityBase;
	private TmBetrag solidarityAmount;
	private long roundedTax;
	private TmBetrag netBase;
	/**
	 * Yearly tax in whole euros, written by computeTaxOnIncome, computeTaxSplit and
	 * computeTaxProgressive; each call to computeTaxSplit overwrites it.
	 */
	private long tax;
	private long taxQuarter;
	private long taxThreeQuarter;
	private double pensionFactor;
	private long taxBefore;
	private TmBetrag cap;
	private long deductible;
	private TmBetrag deductionCap;
	private TmBetrag altDeduction;
	private TmBetrag pensionPart;
	private TmBetrag annualBase;
	private TmBetrag insurancePart;
	private long zone1Limit;
	private long zone2Limit;
	private long zone3Limit;
	/**
	 * Euro amount read by computeTaxOnIncome; computeTaxSplit overwrites it with its scaled
	 * values, so after a tax class 5 or 6 run it no longer holds the divided incomeNet.
	 */
	private TmBetrag taxableIncome;
	private double zoneFraction;
	private TmBetrag adjustedIncome;
	private TmBetrag annualIncome;
	/**
	 * Starts from annualIncome in computeBases and is capped by computeTaxBase first at limit and
	 * then at ceiling, so computeBases must rebuild it before any further computeTaxBase.
	 */
	private TmBetrag assessmentBase;
	private TmBetrag totalDeductions;
	private TmBetrag remainingIncome;
	private TmBetrag grossIncome;
	private TmBetrag incomeNet;
	private long zoneAmount;
	private long incomeEuro;
	private long sumCents;
	private long surplus;
	private long surplusB;
	private long surplusC;
	
	    
    /**
     * Call this once per instance: result and the fields are not reset, and parameters.lohnzahlungszeitraum is
     * set to 1 at the end.
     */
    public final TaxResult calculate()
    {
		
    	/**
    	 * Rechnet anhand der vorliegenden Steuerparametern eine Zahlung ab.
    	 */
    	
		if (parameters.rentenversicherungsfrei<2)
        {
			// Only the values 0 and 1 reach this block; for 2 and above the pension fields stay
			// unset and computeTaxBase skips the pension part, so both places must keep the same
			// cut-off.
			if (parameters.rentenversicherungsfrei==0)
                limit = 85200;                                                   			// Beitragsbemessungsgrenze der Rentenversicherung
            else
                limit = 80400;
            // computeTaxBase multiplies these two with the capped base: for example 36000 euros
            // gives 36000 × 0.84 × 0.093 = 2812.32.
            taxRate = 0.093;                                                               	// Normalsatz zur Berechnung des Arbeitnehmeranteils
            pensionFactor = 0.84;                                                          	// Rentenprozentsatz
        }
		
        // Applied in computeTaxBase only after the pension values are taken, so the health shares
        // never use a base above 58050 while the pension part may use up to limit.
        ceiling = 58050;                                                                   	// Beitragsbemessungsgrenze der Krankenversicherung
        
        // Half of the extra contribution percentage plus 7 percent, kept in floating point by
        // dividing by 2.0; a kvZusatzbeitrag of 1.1 gives 0.0055 + 0.07 = 0.0755.
        baseRate = parameters.kvZusatzbeitrag/2.0/100+0.07;                                       // Berechnung KV Anteil
        socialRate = 0.07650000000000001;                                                   // Berechnung PV Anteil                           
        
        // rateHigh is added to baseRate for statutory insurance and rateLow to socialRate when
        // privateKrankenversicherung is 2; outside this case both rates are equal.
        if (parameters.pflegeSachsen==1)
        {
        	rateHigh = 0.02025;
            rateLow = 0.01025;
        }
        else
        {
        	rateHigh = 0.015250;
            rateLow = 0.015250;
        }
        
        zone1Limit = 11237;
        zone2Limit = 28959;
        zone3Limit = 219690;                                                              	// Spitzensteuersatz
        basicAllowance = 9744;                                                            	// Grundfreibetrag
        threshold = 16956;                                                                	// Soli-Zuschlag beginnt
        
        try
        {
    	// Only lohnzahlungszeitraum 2 is computed here; 1 and every other value report a failure
    	// and return the empty result, even though convertToPeriod handles 1, 3 and others.
    	if (parameters.lohnzahlungszeitraum!=1)
    	
    	{
        	if (parameters.lohnzahlungszeitraum==2)
        	{
        		// arbeitslohn is read in hundredths: 300000 becomes 300000 × 12 / 100 = 36000
        		// euros a year.
        		annualIncome = new TmBetrag(parameters.arbeitslohn).multiplizieren(12).dividieren(100);         	// Jahresbetrag Brutto-Einkommen = Monatsbetrag x 12
        		// grossIncome has to be zero because resetDeductions reports a failure for any
        		// other value; surcharge and bonus are zero so computeBases takes annualIncome
        		// unchanged.
        		grossIncome = TmBetrag.CentStringToTmBetrag(0L);
        		surcharge = TmBetrag.CentStringToTmBetrag(0L);
                bonus = TmBetrag.CentStringToTmBetrag(0L);
        	}
        	else
        	{
        		controller.showFailureWithDetail("not implemented: MRE4JL");            			// Fehlermeldung
        		return result;
        	}

        }
        else
        {
        	controller.showFailureWithDetail("not implemented: MRE4JL"); 			    	        // Fehlermeldung
        	return result;
        }
    	// Sets ratio to 1, so the later multiplications by ratio keep the amounts
    	// unchanged.
    	parameters.faktor = 1;
        }
        catch(Exception e)
        {
        	// The failure is only reported; the calculation goes on with whatever fields were set
        	// before the exception.
        	controller.showFailureWithDetail("MRE4JL" + "-1");
        }

        
        phase = 0;

        // Must run before computeBases, which subtracts the contributions and allowance set here.
        resetDeductions();  // MRE4AB - Teil 1

        computeBases();   	// MRE4AB - Teil 2
        
        try
        {
        	// computeAllowances reads remainingIncome and adjustedIncome from computeBases, and
        	// computeTaxBase reads totalDeductions and divisor from computeAllowances, so these
        	// calls cannot be reordered.
        	computeAllowances();

            new TmBetrag(extraDeduction).plus(contributions).plus(new TmBetrag(reductionEuro)).toCent();
            computeTaxBase();
            
            // Part of incomeNet above the basic allowance in cents, floored at zero; incomeNet
            // 28884 gives 2888400 − 974400 = 1914000.
            surplus = (incomeNet.toCent()-basicAllowance*100);

            if (surplus < 0) surplus = 0;

            // faktor was set to 1 above, so yearlyAmount equals tax here.
            yearlyAmount = (long)(tax*parameters.faktor);

            // convertToPeriod expects yearly cents; for a monthly period 4755 euros become 475500
            // / 12 = 39625, the whole part kept by getEuro.
            amount = yearlyAmount*100;
            convertToPeriod();
            result.lohnsteuer = periodAmount;
            
            computeCappedAmount();
            amount = deductible;
            convertToPeriod();
            
            
            // With child allowances the tax is computed a second time, only for the solidarity and
            // church-tax bases; result.lohnsteuer keeps the figure without them.
            if (parameters.kinderfreibetraege.istGroesse(new TmBetrag()))
            {
            	// totalDeductions is raised in place rather than by re-running computeAllowances,
            	// which would rebuild it without childBenefit.
            	totalDeductions = totalDeductions.plus(new TmBetrag(childBenefit));
            	// Rebuilds assessmentBase from annualIncome, because the first computeTaxBase
            	// capped it at limit and ceiling.
            	computeBases();
            	computeTaxBase();
                taxableAmount = (long)(tax*parameters.faktor);
            }
            else
            {
            	// Without child allowances both bases use the yearly tax already found.
            	taxableAmount = yearlyAmount;
            }
            
            // Tax class 3 doubles the threshold to match the doubled tax from computeTaxOnIncome;
            // other classes keep 16956.
            threshold = threshold*divisor;
            
            if (taxableAmount > threshold)
            {                                                                              // Steuerrechnung
            	// The charge is the smaller of 5.5 percent of the tax and 11.90 percent of the
            	// part above threshold; for 20000 against 16956 that is 1100 versus 3044 × 0.119 =
            	// 362.24, so 362.24 is used.
            	solidarityBase = TmBetrag.parseDouble(taxableAmount * 0.055);
            	solidarityAmount = new TmBetrag(taxableAmount-threshold).multiplizieren(new TmBetrag(11,90)).dividieren(100);
            	if (solidarityAmount.istKleiner(solidarityBase))
            	{
            		solidarityBase = solidarityAmount.clone();
                }

            	// toCent turns the chosen euro amount into yearly cents, 36224 in the example,
            	// which convertToPeriod then splits into the period.
            	amount = solidarityBase.toCent();                                              // Beträge in Zentwerte
            	convertToPeriod();
            	result.solidaritaetszuschlag = periodAmount;
            }
            else
            {
            	result.solidaritaetszuschlag = 0;
            }
            // For church-tax payers the base is the possibly child-adjusted yearly tax, in cents
            // per period; otherwise it is zero.
            if (parameters.kirchensteuerpflicht>0)
            {                                                                              // Kinderberechnung
            	amount = taxableAmount*100;
            	convertToPeriod();
            	result.kirchensteuerBasis = periodAmount;
            }
            else
            {
            	result.kirchensteuerBasis = 0;
            }
        
        }
        catch(Exception e)
        {
        	// Reported but not rethrown, so the result keeps the fields already set.
        	controller.showFailureWithDetail("MBERECH" + "-1");
        }

        try
        {
        	// From here on convertToPeriod returns yearly amounts unchanged, and a second call of
        	// calculate would stop at the failure for period 1.
        	parameters.lohnzahlungszeitraum = 1;                                                       // Jahresberechnung
        	
        	if (parameters.versorgungsbezugMonat==0)
        	{
        		// A value of 0 is taken as 12.
        		parameters.versorgungsbezugMonat = 12;
            }
            if (0L == 0L)
            {
            	result.vorjahresausgleich  = 0;
            	currentAmount = 0;
            	result.minderung = 0;
            }
            else
            {
        	annualIncome = new TmBetrag(parameters.jahresarbeitslohn).dividieren(100);
        	grossIncome = new TmBetrag(0).dividieren(100);
            surcharge = new TmBetrag(0).dividieren(100);
            bonus = new TmBetrag(0).dividieren(100);
            resetDeductions();
            computeBases();
            assessmentBase = assessmentBase.minus(new TmBetrag(0).dividieren(100));
    		computeAllowances();
            sumCents = new TmBetrag(extraDeduction).plus(contributions).plus(new TmBetrag(reductionEuro)).toCent();
            computeTaxBase();
            surplusB = incomeNet.minus(new TmBetrag(basicAllowance)).toCent();

            if (surplusB < 0)
            {
            	surplusB = 0;
            }
            
            previousAmount = tax*100;
        	computeCappedAmount();
            result.vorjahresausgleich = deductible;

            annualIncome = new TmBetrag(parameters.jahresarbeitslohn).dividieren(100);
        	grossIncome = new TmBetrag(0).dividieren(100);
            resetDeductions();
            contributions = contributionsBase.clone();
            computeBases();
            assessmentBase = assessmentBase.minus(new TmBetrag(0).dividieren(100));
            assessmentBase = assessmentBase.minus(new TmBetrag(0).dividieren(100));
            reductionEuro = 0;
            computeAllowances();
            new TmBetrag(extraDeduction).plus(contributions).plus(new TmBetrag(reductionEuro)).toCent();
            computeTaxBase();
            surplusC = incomeNet.minus(new TmBetrag(basicAllowance)).toCent();

            if (surplusC < 0)
            	surplusC = 0;
            computeCappedAmount();
            result.vorjahresausgleich = deductible-result.vorjahresausgleich;
            
            currentAmount = tax*100;
            result.minderung =(new TmBetrag(currentAmount-previousAmount).dividieren(100).multiplizieren(parameters.faktor).abrunden())*100;
            if (result.minderung < 0)
            	result.minderung = 0;
            if (parameters.kinderfreibetraege.istGroesse(new TmBetrag()))
            {                                                                               // Tabfreibetrag abziehen
            	netBase = incomeNet.minus(new TmBetrag(childBenefit));
            }
            else
            {
            	netBase = incomeNet.clone();
            }
            if (netBase.istKleiner(new TmBetrag(1)))
            {
            	netBase = new TmBetrag();
                taxableIncome = new TmBetrag();
            }
            else
            	taxableIncome = new TmBetrag(netBase.dividieren(divisor).abrunden());
            if (parameters.steuerklasse<5)
            	computeTaxOnIncome();
            else
            	computeTaxProgressive();
         	roundedTax = TmBetrag.parseDouble(tax * parameters.faktor).abrunden();
            if (roundedTax > threshold)
            {                                                                              // Steuerrechnung
            	TmBetrag.parseDouble((result.minderung * 5.5)/100).dividieren(100).toCent();
            }
            }
        }
        
        catch(Exception e)
        {
        	controller.showFailureWithDetail("MSONST" + "-1");
        }
        
        if (0L < 0L)
        	parameters.mehrjaehrigeTaetigkeit = 0;
        
        if (0L > 0L)
        {
        	controller.showFailureWithDetail("not implemented: MVMT");
        }

       // The same TaxResult object is returned on every path, including the early returns.
       return result;
	
    }
    
    
    /**
     * With zero grossIncome all contributions and the reduction become zero; any other grossIncome
     * is reported as not implemented and leaves those fields as they were, while allowance is
     * zeroed in both cases.
     */
    private void resetDeductions()
    {                                                                                  // Wert für MRE4 auslesen
        if (grossIncome.istGleich(new TmBetrag()))
        {                                                                              // Bruttolohn 0?

        	reductionEuro = 0;
            contributions = new TmBetrag();
            lowerBound = 0;
            contributionsBase = new TmBetrag();
        }
        else
        	controller.showFailureWithDetail("not implemented: MRE4");                          // noch nicht implementiert
        allowance = new TmBetrag();
    }
    
    
    private void computeBases()
    {
    
        try
        {                                                                             // Beginn Berechnung für beide Anteile
            // Floored at zero below; with the zero contributions, allowance, surcharge and bonus
            // from calculate this equals annualIncome.
            adjustedIncome = annualIncome.minus(contributions).minus(allowance).minus(surcharge).plus(bonus);
            if (adjustedIncome.istKleiner(new TmBetrag()))
            	adjustedIncome = new TmBetrag();
           
            
            assessmentBase = annualIncome.clone();
            
            // With grossIncome and contributions both zero, as calculate leaves them, this is
            // zero, so the first allowance branch in computeAllowances adds nothing.
            remainingIncome = grossIncome.minus(contributions);

            if (remainingIncome.istKleiner(new TmBetrag()))
            {                                                                          // Beitrag bei AN-Anteil negativ?
                remainingIncome = new TmBetrag();                                                        // Bruttobetrag=0
            }                                                                          // Ende Beginn AN-Anteil

        }
        catch(Exception e)
        {
        	controller.showFailureWithDetail("MRE4ABZ" + "-1");
        }
    }



    /**
     * Builds totalDeductions in euros from fixedAmount, extraDeduction, months and reductionEuro,
     * and sets divisor and childBenefit by tax class; for class 1 with adjustedIncome 36000 and
     * remainingIncome 0, extraDeduction is 1000 and months 36, so totalDeductions is 1036.
     */
    private void computeAllowances()
    {           
        try
        {                                                                         // Pauschalen Vorbelegungen
        	extraDeduction = 0;
            // reductionEuro may not exceed the whole euros of remainingIncome.
            if (!remainingIncome.istKleiner(new TmBetrag()))
            {                            // Beitrag bei AN-Anteil negativ?
                if (remainingIncome.getEuro() < reductionEuro)                                         // Frei-Ermäßigung auf den Bruttobetrag begrenzen
                	reductionEuro = remainingIncome.getEuro();
            }                                                                       // Beginn Berechnung Freibetrag
            if (parameters.steuerklasse<6)
            {
                if (remainingIncome.istGroesse(new TmBetrag()))
                {                                                    	// AN-Anteil positiv?
                    // extraDeduction is remainingIncome minus reductionEuro rounded up, but at
                    // most 102; 80.20 becomes 81.
                    if (remainingIncome.minus(new TmBetrag(reductionEuro)).istKleiner(new TmBetrag(102)))
                    {                              // AN-Anteil< 102
                  extraDeduction = remainingIncome.minus(new TmBetrag(reductionEuro)).aufrunden();
                    }
                    else
                    {
                    	extraDeduction = 102;
                    }
                }                                                                          // Ende Berechnung Freibetrag für AN-Anteil
            }
            else
            {
            	reductionEuro = 0;
            	lowerBound = 0;
            }
            // The gap between adjustedIncome and remainingIncome adds up to 1000 more, rounded up
            // when below 1000; a gap of 500.40 with extraDeduction 0 gives 501. Tax class 6 skips
            // this.
            if (parameters.steuerklasse<6  && adjustedIncome.istGroesse(remainingIncome))
            {
                if (adjustedIncome.minus(remainingIncome).istKleiner(new TmBetrag(1000)))
                {    // Transfer< 1000?
                	extraDeduction = new TmBetrag(extraDeduction).plus(adjustedIncome).minus(remainingIncome).aufrunden();
                }
                else
                {
                	extraDeduction = extraDeduction+1000;
                }
            }                                                                                  // Tabfreibetrag bestimmen Steuerkl. 1-4
            // Reset on every call, so only tax class 3 ends with 2.
            divisor = 1;                                                                       // default-Wert 1
            if (parameters.steuerklasse==1)
            {
                months = 36;
                // Number of child allowances times 8388 euros, whole euros kept; class 4 uses half
                // that, 4194, and class 5 and all other classes get none.
                childBenefit = parameters.kinderfreibetraege.multiplizieren(8388).getEuro();
            }
            else if (parameters.steuerklasse==2)
            {
            	// Only tax class 2 sets this fixed amount; other classes leave the field
            	// unchanged.
            	fixedAmount = 1908;
                months = 36;
                childBenefit = parameters.kinderfreibetraege.multiplizieren(8388).getEuro();
            }
            else if (parameters.steuerklasse==3)
            {
                divisor = 2;                                                                   // Halbierung für Steuerklasse 3
                months = 36;
                childBenefit = parameters.kinderfreibetraege.multiplizieren(8388).getEuro();
            }
            else if (parameters.steuerklasse==4)
            {
	            months = 36;
	            childBenefit = parameters.kinderfreibetraege.multiplizieren(4194).getEuro();
            }
            else if (parameters.steuerklasse==5)
            {
	            months = 36;
	            childBenefit = 0;
            }
            else
            {
	            // months is not set here, so this class adds no months amount while the field is
	            // at its default.
	            childBenefit = 0;
            }
            totalDeductions = new TmBetrag(fixedAmount + extraDeduction + months + reductionEuro);
            
        }
        
        catch(Exception e)
        {
        	controller.showFailureWithDetail("MZTABFB" + "-1");

        }

    }
    
    
    /**
     * Subtracts totalDeductions and the larger of two amounts from adjustedIncome: altDeduction
     * (pension part plus capped annualBase) and deductionCap (insurance part plus pension part),
     * both rounded up; the rest, divided by divisor, is taxed.
     */
    private void computeTaxBase()
    {
    

        if (parameters.rentenversicherungsfrei>1)
        {
            pensionPart = new TmBetrag();
        }
        else
        {
            // The cap replaces the euro value and clears the cents, so 90000.50 becomes 85200.00
            // when limit is 85200.
            if (assessmentBase.istGroesse(new TmBetrag(limit)))
            {                                                  // über Beitragsbemessungsgrenze Rente?
                  assessmentBase.setEuro(limit);                                                  // Rentenbemessungsgrenze wird gesetzt
                  assessmentBase.setCent(0);
            }
            pensionPart = TmBetrag.parseDouble(pensionFactor).multiplizieren(assessmentBase);
            pensionPart = pensionPart.multiplizieren(TmBetrag.parseDouble(taxRate));
        }

        // assessmentBase times TmBetrag(0, 12), then limited to cap: at most 1900 euros, or 3000
        // for tax class 3.
        annualBase = assessmentBase.multiplizieren(new TmBetrag(0, 12));
        
        if (parameters.steuerklasse==3)
        {
            cap = new TmBetrag(3000);
        }
        else
        {
            cap = new TmBetrag(1900);
        }
        
        if (annualBase.istGroesse(cap))
        {
            annualBase = cap.clone();
        }
        
        // Rounded up: pension part 2812.32 plus 1900 gives 4713.
        altDeduction = new TmBetrag(pensionPart.plus(annualBase).aufrunden());
        if (assessmentBase.istGroesse(new TmBetrag(ceiling)))
        {                                                     // Krankenversicherung: über Beitragsbemessungsgrenze?
            assessmentBase = new TmBetrag(ceiling);
        }
        // A positive privateKrankenversicherung uses the yearly private premium (12 monthly
        // amounts in hundredths), minus the share from socialRate plus rateLow when the value is
        // 2; tax class 6 gets no insurance part.
        if (parameters.privateKrankenversicherung>0)
        {
        	if (parameters.steuerklasse==6)
            {
        		insurancePart = new TmBetrag();
            }
        	else
            {
        		insurancePart = parameters.privatKvPvBeitrag.multiplizieren(12).dividieren(100);                               //  12 Monatsbeträge
                if (parameters.privateKrankenversicherung==2)
                {
                	insurancePart = insurancePart.minus(assessmentBase.multiplizieren(socialRate+rateLow));
                }
            }
        }
        else
        {
        	// Statutory case: with the 0.0755 above, 36000 × (0.0755 + 0.01525) = 3267.
        	insurancePart = assessmentBase.multiplizieren(baseRate+rateHigh);
        }
        deductionCap = new TmBetrag(insurancePart.plus(pensionPart).aufrunden());
        // deductionCap ends as the larger value: 3267 + 2812.32 rounds up to 6080, which is more
        // than 4713.
        if (altDeduction.istGroesse(deductionCap))
        {                                             // Alter Freibetrag > neuer Freibetrag?
            deductionCap = altDeduction.clone();                                       // alten Freibetrag verwenden
        }
        // For the example, 36000 − 1036 − 6080 = 28884.
        incomeNet = adjustedIncome.minus(totalDeductions).minus(deductionCap);
        
        // Amounts below 1 become zero; otherwise incomeNet is divided by divisor and rounded down,
        // so tax class 3 taxes half its income.
        if (incomeNet.istKleiner(new TmBetrag(1)))
        {
            incomeNet = new TmBetrag();
            taxableIncome = new TmBetrag();
        }
        else
        	taxableIncome = new TmBetrag(incomeNet.dividieren(divisor).abrunden());

        // computeTaxProgressive also ends in computeTaxOnIncome, through computeTaxSplit, and
        // overwrites taxableIncome on the way.
        if (parameters.steuerklasse<5)
        	computeTaxOnIncome();
        else
        	computeTaxProgressive();
    }


    /**
     * Sets tax in whole euros by zone from taxableIncome, then multiplies it by divisor; up to
     * basicAllowance, 9744, the tax is 0.
     */
    private void computeTaxOnIncome()
    {
    
        if (taxableIncome.istKleiner(new TmBetrag(basicAllowance+1)))
        {                                                             // bis Grundfreibetrag keine Berechung
            tax = 0;
        }
        else if (taxableIncome.istKleiner(new TmBetrag(14754)))
        {

            // Zone 1 works in steps of 10000 euro. For example, 12500 gives y = 0.2756, and
            // (0.2756 × 995.21 + 1400) × 0.2756 = 461.43, so the tax is 461.
            zoneFraction = taxableIncome.minus(new TmBetrag(basicAllowance)).toDouble() / 10000;                           // bis Zone 1, Berechnung in Euro
            intermediate = zoneFraction * 995.21;                                         // Fließkommabereich
            intermediate += 1400;
            tax = TmBetrag.parseDouble(intermediate * zoneFraction).abrunden();
        }
        else if (taxableIncome.istKleiner(new TmBetrag(57919)))
        {
            // Zone 2 measures from 14753: 30000 gives y = 1.5247 and (1.5247 × 208.85 + 2397) ×
            // 1.5247 + 950.96 = 5091.18, so 5091.
            zoneFraction = taxableIncome.minus(new TmBetrag(14753)).toDouble() / 10000;                                           // bis Zone 2, Berechnung in Euro
            intermediate = zoneFraction * 208.85;
            intermediate += 2397;
            intermediate *= zoneFraction;
            tax = TmBetrag.parseDouble(intermediate+950.96).abrunden();
        }
        else if (taxableIncome.istKleiner(new TmBetrag(274613)))
        {                                                              // darüber Spitzensatz
        	// Linear zone: 60000 gives 60000 × 0.42 − 9136.63 = 16063.37, so 16063; from 274613 on
        	// the factor is 0.45 less 17374.99.
        	tax = TmBetrag.parseDouble(taxableIncome.toDouble() * 0.42 - 9136.63).abrunden();
        }
        else
        	tax = TmBetrag.parseDouble(taxableIncome.toDouble() * 0.45  - 17374.99).abrunden();    // darüber Reichensatz

        // Doubling after the halving in computeTaxBase gives the class 3 result; in other classes
        // divisor is 1.
        tax = tax * divisor;                                                                      // bei Steuerkl.III x 2
    }
    
    
    /**
     * Tax for classes 5 and 6 from the whole euros of taxableIncome. Above zone2Limit the split
     * tax at zone2Limit gets 42 percent of income up to zone3Limit and 45 percent above it, each
     * slice rounded down. Otherwise the split tax at the income is compared with the split tax at
     * zone1Limit plus 42 percent of the excess, and the smaller is kept.
     */
    private void computeTaxProgressive()
    {
    
        incomeEuro = taxableIncome.getEuro();                                                                   // Berechnungbetrag in Euro

        if (incomeEuro>zone2Limit)
        {                                                         // über der Zone 2

            zoneAmount = zone2Limit;

            computeTaxSplit();

            if (incomeEuro>zone3Limit)
            {                                                    // über der Zone 3
            	// Income 250000 adds (219690 − 28959) × 0.42 = 80107.02, so 80107, and (250000 −
            	// 219690) × 0.45 = 13639.5, so 13639.
            	tax = tax + TmBetrag.parseDouble((zone3Limit-zone2Limit)* 0.42).abrunden();
            	tax = tax + TmBetrag.parseDouble((incomeEuro-zone3Limit)* 0.45).abrunden();
            }
            else
            {
            	tax = tax + TmBetrag.parseDouble((incomeEuro-zone2Limit) * 0.42).abrunden();
            }
	}
		else
		{
	        zoneAmount = incomeEuro;
	        computeTaxSplit();

	        if (incomeEuro>zone1Limit)
	        {
	        	// Saved because the second computeTaxSplit overwrites tax.
	        	taxBefore = tax;                                                                    // alte Steuer merken

	        	zoneAmount = zone1Limit;

	        	computeTaxSplit();
	        	tax = tax + TmBetrag.parseDouble((incomeEuro-zone1Limit) * 0.42).abrunden();

	            // Keeps the smaller of the two; taxBefore ends equal to tax either way.
	            if (tax < taxBefore)
	            {
	            	taxBefore = tax;
	            }
	            else
	            	tax = taxBefore;
	        }
		}
    }


    /**
     * Applies computeTaxOnIncome at 1.25 and 0.75 times zoneAmount, doubles the difference and
     * uses 14 percent of zoneAmount as the lowest result; for 20000, 25000 gives 3626 and 15000
     * gives 1010, (3626 − 1010) × 2 = 5232, which beats 2800.
     */
    private void computeTaxSplit()
    {
    
        // taxableIncome is overwritten here and left at the 0.75 value on return.
        taxableIncome = new TmBetrag(zoneAmount).multiplizieren(new TmBetrag(1, 25));
        computeTaxOnIncome();
        taxQuarter = tax;

        taxableIncome = new TmBetrag(zoneAmount).multiplizieren(new TmBetrag(0, 75));
        computeTaxOnIncome();
        taxThreeQuarter = tax;

        // Subtraction binds tighter than the shift, so this is (taxQuarter − taxThreeQuarter) × 2.
        difference = (taxQuarter-taxThreeQuarter<<1);
        floor = TmBetrag.parseDouble(zoneAmount * 0.14).abrunden();
        if (floor>difference)
        {
        	tax = floor;
        }
        else
        	tax = difference;
    }


    /**
     * Period 1 keeps amount, 2 divides by 12, 3 takes 7/360 and every other value 1/360; in the
     * last two the division is long integer division before parseDouble, so 100000 × 7 / 360 is
     * already 1944.
     */
    private void convertToPeriod()
    {
    
        if (parameters.lohnzahlungszeitraum==1)
        {
        periodAmount = amount;                                                        // Jahresbetrag
        }
        else if (parameters.lohnzahlungszeitraum==2)
        {                                                  // Monats = Jahresbetrag / 12
        // Floating-point division; getEuro keeps the whole part, so 100000 / 12.0 = 8333.33 gives
        // 8333.
        periodAmount = TmBetrag.parseDouble(amount/12.0).getEuro();
        }
        else if (parameters.lohnzahlungszeitraum==3)
        	periodAmount = TmBetrag.parseDouble((amount * 7)/360).getEuro();                               // Wochenbetrag
        else
        	periodAmount = TmBetrag.parseDouble(amount/360).getEuro();                                     // Tagesbetrag
    }


    /**
     * Sets deductible in cents: for private insurance the larger of annualBase and insurancePart,
     * otherwise 0. It reads both fields as computeTaxBase last left them, so it must follow that
     * method.
     */
    private void computeCappedAmount()
    {
   

        if (parameters.privateKrankenversicherung>0)
        {
            if (annualBase.istGroesse(insurancePart))
            {
	            deductible = annualBase.toCent();
            }
            else
            {
	            deductible = insurancePart.toCent();
	        }
        }
        else
        {
       	deductible = 0;
        }                                                                                  
    }
}
