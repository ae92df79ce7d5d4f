/*
 * Computes a yearly wage tax from TaxParameters, then converts it, with a solidarity surcharge and
 * a church tax base, to the pay period in a TaxResult. rechne runs the steps in a fixed order.
 * setupBasics resets reductions, computeDeductions builds netBase, taxBase and afterDeduction, and
 * computeAllowance fills additionalAmount. computeInsurance then derives contributions, zvE and
 * incomeTaxAmount through einkommensteuerTabelle or splittungstarif, and convertPeriod turns
 * centsInput into periodAmount. The steps pass their state through instance fields, not
 * parameters. A failing step is reported through showFailureWithDetail and the run carries on.
 */
package dordeto.ui.account.editor.calc;

import dordeto.Controller;
import dordeto.dto.TmBetrag;

public final class TaxCalculator
{
	//General

	private Controller app;
	private TaxParameters params;
	/**
	 * Created once per calculator and returned by every rechne call, so results not set in a run
	 * keep their earlier or default zero values.
	 */
	private TaxResult result = new TaxResult();

	// internal variables used for calculation
	private TmBetrag deduction;
	private long allowance;
	private long periodAmount;
	private long contributionCeiling;
	private long basicAllowance;
	private long splittingDifference;
	private long childAllowanceAmount;
	private TmBetrag specialExpenses;
	private TmBetrag expensesBackup;
	private long allowanceReduction;
	private long pauschaleFloor;
	private long minimumTaxableIncome;
	private long taxableAmount;
	private TmBetrag insuranceBasis;
	private TmBetrag childBenefit;
	/**
	 * Must be set before each convertPeriod call, which reads only this field and the pay period
	 * and writes periodAmount.
	 */
	private long centsInput; // input value for convertPeriod
	private int phase;
	private long housingAllowance;

	/**
	 * Set in rechne before computeInsurance reads them; when rentenversicherungsfrei is 2 or more,
	 * pensionRate and rateN keep their default zero.
	 */
	private double rateA, rateB, pensionRate, rateN;
	private double surchargeRate1, surchargeRate2;
	private long monthsAdjustment, vorsorgeBase,
            incomeEuro, progressionCap;

	private static final long MONTHS_COUNT_FULL = 36L;

	private TmBetrag cap, feeT, feeU, feeV, sumR, sumS, grossBase, taxBase, yearlyIncome;
	private TmBetrag tempBetrag1, tempBetrag2;

	private long savedAmount;
	private long cents;
	private long thresholdW, thresholdX, thresholdY;
    private TmBetrag zvE;
    private long taxDifferenceA, oneTax, reducedTax, reducedTaxSecond;
    private double factor;
    private double tempValue;
	private TmBetrag netBase, afterDeduction;
    private TmBetrag additionalAmount;
    private long incomeTaxAmount;
	private TmBetrag remainder;
	private long splitIncome;
	private long taxLow;
	private long taxHigh;
	/**
	 * 2 for tax class 3, otherwise 1. It divides the remainder into zvE, multiplies the table tax
	 * back up, and scales vorsorgeBase.
	 */
	private int concurrentEarningsRatio;
	private long yearlyTax, yearlyTaxBaseAlt, yearlyTaxBaseSecond;

	public TaxCalculator(Controller app, TaxParameters params)
	{
		this.app = app;
		this.params = params;
	}

	//Hauptmethode
	
	public TaxResult rechne()
	{
		// Values 0 and 1 choose the cap on taxBase for the pension share. For higher values
		// computeInsurance sets feeT to zero without reading basicAllowance or the rates.
		if (params.rentenversicherungsfrei < 2)
		{ 

			if (params.rentenversicherungsfrei == 0)
			{
			    this.basicAllowance = 74400;
			}
			else
			{
                this.basicAllowance = 64800;
			}

			this.pensionRate = 0.0935;
            this.rateN = 0.64;
		}

        this.contributionCeiling = 50850;

        // Converts the percent input to a fraction and adds the base rate, e.g. kvZusatzbeitrag
        // 1.3 gives 0.013 + 0.07 = 0.083.
        this.rateB = params.kvZusatzbeitrag/100 + 0.07;
        this.rateA = 0.07;


		// surchargeRate1 is subtracted for private insurance with subsidy, and surchargeRate2 is
		// added for statutory insurance. Only the Saxony flag makes them differ.
		if (params.pflegeSachsen == 1)
		{
			this.surchargeRate2 = 0.01675;
			this.surchargeRate1 = 0.00675;
		}
		else
		{
			this.surchargeRate2 = 0.01175;
			this.surchargeRate1 = 0.01175;
		}

		//================================================ Startdaten für die Berechnung ================================================
		this.thresholdW = 10070;
		// Read by the tax class 5 and 6 branch of computeInsurance. minimumTaxableIncome is the
		// zero-tax limit in einkommensteuerTabelle.
		this.thresholdX = 26832;
		this.thresholdY = 203557;
		this.minimumTaxableIncome = 8652;
		this.vorsorgeBase = 972;

		//========================================= Bruttolohn für die Steuerberechnung ermitteln ========================================
		
		try
		{
			if (params.lohnzahlungszeitraum == 1) //Jahreslohn
			{
				app.showFailureWithDetail("not implemented: MRE4JL");
			}
			else if (params.lohnzahlungszeitraum == 2) //Monatslohn
			{
				// Turns the monthly wage in cents into a yearly amount, e.g. 300000 cents times 12
				// divided by 100 gives 36000.
				this.grossBase = new TmBetrag(params.arbeitslohn).multiplizieren(12L).dividieren(100L);

				// Zeroing yearlyIncome lets setupBasics take its handled branch. The other two
				// zeros drop out of netBase in computeDeductions.
				this.yearlyIncome = TmBetrag.CentStringToTmBetrag(0L);
				this.insuranceBasis = TmBetrag.CentStringToTmBetrag(0L);
				this.childBenefit = TmBetrag.CentStringToTmBetrag(0L);
			}
			else if (params.lohnzahlungszeitraum == 3) //Wochenlohn
			{
				app.showFailureWithDetail("not implemented: MRE4JL");
			}
			else //Taglohn
			{
				app.showFailureWithDetail("not implemented: MRE4JL");
			}

			// Written into the caller's parameters, so every later multiplication by faktor leaves
			// the tax unchanged.
			this.params.faktor = 1.0;
		}
		catch (Exception e)
		{
			app.showFailureWithDetail("MRE4JL-1");
		}	

		
		//================================================== Standard-Berechnung
		
		this.phase = 0;

		// setupBasics must run first, because computeDeductions subtracts the specialExpenses and
		// deduction values it resets.
		this.setupBasics();
		
		this.computeDeductions();

		try
		{
			// Needs netBase and afterDeduction from computeDeductions. It fills additionalAmount,
			// which computeInsurance subtracts from netBase.
			this.computeAllowance();
			
			new TmBetrag(allowance).plus(specialExpenses).plus(new TmBetrag(allowanceReduction)).toCent();
		
			this.computeInsurance();

			oneTax = (this.remainder.toCent() - this.minimumTaxableIncome * 100);

			if (oneTax < 0) {
			    oneTax = 0;
            }

			// The yearly tax is converted to cents for convertPeriod, e.g. 1200 becomes 120000,
			// and a monthly period divides this by 12.
			yearlyTax = (long) (incomeTaxAmount * params.faktor);

		    this.centsInput = (yearlyTax * 100);
			
			this.convertPeriod();

			result.lohnsteuer = periodAmount;
			
			this.computeCarryOver();
			
			this.centsInput = this.cents;
			
			this.convertPeriod();
			
			// With child allowances above zero, housingAllowance is added to the additionalAmount
			// left by computeAllowance. Contributions and tax are then recomputed without
			// rerunning computeAllowance, so the addition is not overwritten. The lower tax feeds
			// only the surcharge and the church tax base; lohnsteuer keeps the first result.
			if (this.params.kinderfreibetraege.istGroesse(new TmBetrag()))
			{
                this.additionalAmount = this.additionalAmount.plus(new TmBetrag(housingAllowance));

				this.computeDeductions();
				this.computeInsurance();
		
				this.taxableAmount = (long) (incomeTaxAmount * this.params.faktor);
			}
			else
			{
			    this.taxableAmount = yearlyTax;
			}

			
			// Doubles the limit for tax class 3, e.g. 972 becomes 1944.
			this.vorsorgeBase = vorsorgeBase * concurrentEarningsRatio; 

			// Keeps the smaller of 5.5% of the tax and 20% of the excess over the limit. For
			// example, with 1200 and 972 the values are 66 and 45.6, so 45.6 is converted.
			if (taxableAmount > vorsorgeBase)
			{
				this.tempBetrag1 = TmBetrag.parseDouble(this.taxableAmount * 0.055);
						
				this.tempBetrag2 = new TmBetrag(taxableAmount - vorsorgeBase).multiplizieren(20L).dividieren(100L);

				if (this.tempBetrag2.istKleiner(tempBetrag1))
				{	
					this.tempBetrag1 = tempBetrag2.clone();
				}
					
				this.centsInput = tempBetrag1.toCent();
				
				this.convertPeriod();
			
				result.solidaritaetszuschlag = this.periodAmount;
			}
			else
			{
			    result.solidaritaetszuschlag = 0;
			}
			
			
			if (params.kirchensteuerpflicht > 0)
			{
			    this.centsInput = taxableAmount * 100;
				
				convertPeriod();
		
				result.kirchensteuerBasis = this.periodAmount;
			}
			else
			{
				result.kirchensteuerBasis = 0;
			}	
		}
		catch (Exception e)
		{
			app.showFailureWithDetail("MBERECH-1");
		}
		
		try
		{
			// Writes into the caller's parameters after the period results are stored. A second
			// rechne call on the same object therefore takes the yearly branch.
			this.params.lohnzahlungszeitraum = 1;
			
			if (this.params.versorgungsbezugMonat == 0)
			{
			    this.params.versorgungsbezugMonat = 12;
			}

			if (0L == 0L)
 			{
				result.vorjahresausgleich = 0;
				this.yearlyTaxBaseSecond = 0;
				result.minderung = 0;
			}
			else
			{
				this.grossBase = new TmBetrag(params.jahresarbeitslohn).dividieren(100L);

				this.yearlyIncome = new TmBetrag(0L).dividieren(100L);
				this.insuranceBasis = new TmBetrag(0L).dividieren(100L);
				this.childBenefit = new TmBetrag(0L).dividieren(100L);

				this.setupBasics();
		
				this.computeDeductions();
		
				this.taxBase = this.taxBase.minus(new TmBetrag(0L).dividieren(100L));
				
				this.computeAllowance();
		
				this.taxDifferenceA = new TmBetrag(allowance).plus(specialExpenses).plus(new TmBetrag(allowanceReduction)).toCent();
				
				this.computeInsurance();

				this.reducedTax = this.remainder.minus(new TmBetrag(minimumTaxableIncome)).toCent();
			
				if (reducedTax < 0) {
				    reducedTax = 0;
                }

				this.yearlyTaxBaseAlt = incomeTaxAmount * 100;
					
				this.computeCarryOver();
			
				result.vorjahresausgleich = this.cents;		
			
				long grossIncome = params.jahresarbeitslohn;
				
				this.grossBase = new TmBetrag(grossIncome).dividieren(100L);

				this.yearlyIncome = new TmBetrag(0L).dividieren(100L);

				this.setupBasics();

				this.specialExpenses = this.expensesBackup.clone();

				this.computeDeductions();
		
				this.taxBase = this.taxBase.minus(new TmBetrag(0L).dividieren(100L)).minus(new TmBetrag(0L).dividieren(100L));

				this.allowanceReduction = 0;
				
				this.computeAllowance();

				new TmBetrag(allowance).plus(specialExpenses).plus(new TmBetrag(allowanceReduction)).toCent();
				
				this.computeInsurance();

				this.reducedTaxSecond = this.remainder.minus(new TmBetrag(minimumTaxableIncome)).toCent();
			
				if (reducedTaxSecond < 0) {
				    reducedTaxSecond = 0;
                }

				this.computeCarryOver();
				
				result.vorjahresausgleich = this.cents - result.vorjahresausgleich;
					
				this.yearlyTaxBaseSecond = incomeTaxAmount * 100;
								
				result.minderung = new TmBetrag(this.yearlyTaxBaseSecond - this.yearlyTaxBaseAlt).dividieren(100L).multiplizieren(this.params.faktor).abrunden() * 100;
				
				if (result.minderung < 0) {
				    result.minderung = 0;
                }
					
				TmBetrag.parseDouble(result.minderung * 5.5 / 100).dividieren(100L).toCent();
			}
		}
		catch (Exception e)
		{
			app.showFailureWithDetail("MSONST-1");
		}
		
		//=============================================== Zusätzliche Berechnungslinien füllen ===========================================

		if (0L < 0L)
		{
			this.params.mehrjaehrigeTaetigkeit = 0;
		}

		if (0L > 0L)
		{
			app.showFailureWithDetail("not implemented: MVMT");
		}
		
		return result;
	}

    /**
     * Only a yearlyIncome equal to zero is handled, and it resets all reductions. Any other value,
     * including null, is reported and leaves the reductions as they were; deduction is reset in
     * both cases.
     */
    private void setupBasics() {
		if (this.yearlyIncome != null && this.yearlyIncome.istGleich(new TmBetrag())) {
			allowanceReduction = 0;
			specialExpenses = new TmBetrag();
			pauschaleFloor = 0;
			expensesBackup = new TmBetrag();
		} else {
			app.showFailureWithDetail("not implemented: MRE4");
		}

		deduction = new TmBetrag();	
	}



	private void computeDeductions()
	{
		try
		{
			// netBase is gross minus special expenses, deduction and insurance basis, plus child
			// benefit, with zero as the floor.
			netBase = this.grossBase.minus(this.specialExpenses).minus(this.deduction).minus(this.insuranceBasis).plus(this.childBenefit);
			
			if (netBase.istKleiner(new TmBetrag()))
			{
			    netBase = new TmBetrag();
			}
			
			// A clone, because computeInsurance caps taxBase in place with setEuro and setCent,
			// and grossBase must stay intact for the next pass.
			this.taxBase = this.grossBase.clone();
			
			this.afterDeduction = this.yearlyIncome.minus(this.specialExpenses);
		
			if (afterDeduction.istKleiner(new TmBetrag()))
			{
			    afterDeduction = new TmBetrag();
			}
		}
		catch (Exception e)
		{
			app.showFailureWithDetail("MRE4ABZ-1");
		}
	}

	private void computeAllowance()
	{
		try
		{
 			// Reset on each call, because computeAllowance runs once per pass and adds to
 			// allowance below.
 			allowance = 0;

			// Caps allowanceReduction at the euro part of afterDeduction, so the subtraction below
			// cannot go negative.
			if (!this.afterDeduction.istKleiner(new TmBetrag()))
			{
				if (this.afterDeduction.getEuro() < allowanceReduction)
				{
				    allowanceReduction = this.afterDeduction.getEuro();
				}
			}
	 	
		
			if (params.steuerklasse < 6)
			{
		 		if (afterDeduction.istGroesse(new TmBetrag()))
				{
		   			if (afterDeduction.minus(new TmBetrag(allowanceReduction)).istKleiner(new TmBetrag(102L)))
	    			{ 
	    				allowance = afterDeduction.minus(new TmBetrag(allowanceReduction)).aufrunden();
	    			}
				}
			}
		 	
  			else
  			{
  				allowanceReduction = 0;
    			pauschaleFloor = 0;
			}
			
			
 	
			// Adds the gap between netBase and afterDeduction, rounded up, when it is under 1000,
			// and a flat 1000 otherwise. For example, netBase 36000 with afterDeduction 0 adds
			// 1000.
			if (params.steuerklasse < 6 && netBase.istGroesse(afterDeduction))
			{
	 			if (netBase.minus(afterDeduction).istKleiner(new TmBetrag(1000L)))
	  	 		{
	  				allowance = new TmBetrag(allowance).plus(netBase).minus(afterDeduction).aufrunden(); 
	  			}
	  			else
	  			{
	  			    allowance = allowance + 1000;
	  			}
     		}

			
	    	this.concurrentEarningsRatio = 1;

	    	// Only class 2 sets childAllowanceAmount and only class 6 leaves monthsAdjustment
	    	// untouched; both fields otherwise keep their earlier or default zero values. Class 4
	    	// uses half the child factor of classes 1 to 3.
	    	if (params.steuerklasse == 1)
    		{
	    		monthsAdjustment = MONTHS_COUNT_FULL;
	    		housingAllowance = params.kinderfreibetraege.multiplizieren(7248L).getEuro();
    		}

    		else if (params.steuerklasse == 2)
    		{
	    		childAllowanceAmount = 1908;
	    		monthsAdjustment = MONTHS_COUNT_FULL;
	    		housingAllowance = params.kinderfreibetraege.multiplizieren(7248L).getEuro();
    		}

    		else if (params.steuerklasse == 3)
    		{
	    		concurrentEarningsRatio = 2;
	    		monthsAdjustment = MONTHS_COUNT_FULL;
	    		housingAllowance = params.kinderfreibetraege.multiplizieren(7248L).getEuro();
    		}

    		else if (params.steuerklasse == 4)
    		{
	    		monthsAdjustment = MONTHS_COUNT_FULL;

	    		housingAllowance = params.kinderfreibetraege.multiplizieren(3624L).getEuro();
    		}

    		else if (params.steuerklasse == 5)
    		{
	    		monthsAdjustment = MONTHS_COUNT_FULL;
	    		housingAllowance = 0;
	    	}
    		else if (params.steuerklasse == 6)
    		{
	    		housingAllowance = 0;
    		}

			
			
			// This sum is what computeInsurance subtracts from netBase before contributions.
			this.additionalAmount = new TmBetrag(childAllowanceAmount + allowance + monthsAdjustment + allowanceReduction);
		}
    	catch (Exception e)
    	{
    		app.showFailureWithDetail("MZTABFB-1");
    	}
	}

	/**
	 * Berechnet die Versicherungsbeitraege, das zu versteuernde Einkommen und daraus die Einkommensteuer.
	 */
	private void computeInsurance()
	{
		if (params.rentenversicherungsfrei > 1)
		{
			feeT = new TmBetrag();
		}
		else
		{
			// Caps taxBase at basicAllowance in place. For example, 36000 stays as it is and gives
			// feeT = 36000 × 0.64 × 0.0935 = 2154.24.
			if (taxBase.istGroesse(new TmBetrag(basicAllowance)))
			{
                taxBase.setEuro(basicAllowance);
                taxBase.setCent(0);
			}

			
			this.feeT = TmBetrag.parseDouble(rateN).multiplizieren(taxBase);
	 	
			this.feeT = this.feeT.multiplizieren(TmBetrag.parseDouble(pensionRate));
		}

		this.feeU = taxBase.multiplizieren(new TmBetrag(0L, 12));
		
		// feeU is capped at 3000 for class 3 and at 1900 otherwise.
		if (params.steuerklasse == 3)
		{
			cap = new TmBetrag(3000L);
		}
		else
		{
			cap = new TmBetrag(1900L);
		}
		
		if (feeU.istGroesse(cap))
		{
		    feeU = cap.clone();
		}

		sumS = new TmBetrag(feeT.plus(feeU).aufrunden());

		//Begrenzen des einkommenen Zahlbetrages auf die Beitragsbemessungsgrenze
		if (taxBase.istGroesse(new TmBetrag(contributionCeiling)))
		{
		    // The ceiling is applied after feeT and feeU have used the higher cap, so it limits
		    // only the health and care contributions below.
		    taxBase = new TmBetrag(contributionCeiling);
		}

		// Private insurance turns the monthly contribution in cents into a yearly amount, e.g.
		// 50000 × 12 / 100 = 6000. With employer subsidy (2), the employer's share is subtracted;
		// class 6 counts nothing. Statutory insurance applies the summed rate to taxBase.
		if (params.privateKrankenversicherung > 0)
		{	
			if (params.steuerklasse == 6)
			{
				feeV = new TmBetrag();
			}
			else
			{
				feeV = params.privatKvPvBeitrag.multiplizieren(12L).dividieren(100L);
					
				if (params.privateKrankenversicherung == 2)
				{
					feeV = feeV.minus(taxBase.multiplizieren(rateA + surchargeRate1));
				}
			}
		}
		else
		{
			feeV = taxBase.multiplizieren(rateB + surchargeRate2);
		}

			
		sumR = new TmBetrag(feeV.plus(feeT).aufrunden());
			
		// sumR becomes the larger of the two rounded-up sums.
		if (sumS.istGroesse(sumR))
		{
		    sumR = sumS.clone();
		}
			
		// Anything below 1 becomes zero. Otherwise zvE is the remainder divided by the ratio and
		// rounded down, e.g. 40000 in class 3 gives 20000.
		remainder = netBase.minus(additionalAmount).minus(sumR);
		
		if (remainder.istKleiner(new TmBetrag(1L)))
			{
	 			remainder = new TmBetrag();
				zvE = new TmBetrag();
			}
			else
			{
		    	// Abrunden auf den Eurobetrag ohne Cents
				zvE = new TmBetrag(remainder.dividieren(concurrentEarningsRatio).abrunden());
			}
		
		//tabellarische Feststellung der Steuer anhand der Steuerklasse

        if (params.steuerklasse < 5)
			{
				this.einkommensteuerTabelle();				
			}
			else //Splittungsverfahren
			{
				incomeEuro = zvE.getEuro();
				// Above thresholdX, the splitting tax on thresholdX is extended linearly: 42% up
				// to thresholdY and 45% beyond it.
				if (this.incomeEuro > this.thresholdX)
				{
					this.splitIncome = this.thresholdX;				
					splittungstarif();
					if (this.incomeEuro > this.thresholdY)
					{
						incomeTaxAmount += TmBetrag.parseDouble((thresholdY - thresholdX) * 0.42).abrunden();	
						incomeTaxAmount += TmBetrag.parseDouble((incomeEuro - thresholdY) * 0.45).abrunden();	
					}
					else
					{
						incomeTaxAmount += TmBetrag.parseDouble((incomeEuro - thresholdX) * 0.42).abrunden();
					}
				}
				else
				{
					this.splitIncome = incomeEuro;
					splittungstarif();

					// Between thresholdW and thresholdX, the tax is computed on the full income
					// and again on thresholdW plus 42% of the excess.
					if (incomeEuro > thresholdW)
					{
						savedAmount = incomeTaxAmount;
				
						this.splitIncome = this.thresholdW;				
						splittungstarif();


						incomeTaxAmount += TmBetrag.parseDouble((incomeEuro - thresholdW) * 0.42).abrunden();

						// The smaller of the two computed taxes is kept.
						if (incomeTaxAmount < savedAmount)
						{
							savedAmount = incomeTaxAmount;
						}
						else
						{
							incomeTaxAmount = savedAmount;
						}
					}
				}
			
		}
	}

	//Tabelle

	private void einkommensteuerTabelle()
	{
		
		// Income up to minimumTaxableIncome is tax-free.
		if (zvE.istKleiner(new TmBetrag(minimumTaxableIncome + 1)))
		{
			incomeTaxAmount = 0;
		}
		else if (zvE.istKleiner(new TmBetrag(13670L)))
		{
			// For zvE 10652, factor is 0.2. Then (0.2 × 993.62 + 1400) × 0.2 = 319.74, rounded
			// down to 319.
			factor = (zvE.minus(new TmBetrag(minimumTaxableIncome)).toDouble() / 10000);
			
			tempValue = factor * 993.62;
			tempValue = tempValue + 1400;
			
			incomeTaxAmount = TmBetrag.parseDouble(tempValue * factor).abrunden();
		}
		else if (zvE.istKleiner(new TmBetrag(53666L)))
		{	
			factor = (zvE.minus(new TmBetrag(13669L)).toDouble() / 10000);
			
			tempValue = factor * 225.4;
			tempValue = tempValue + 2397;
			tempValue = tempValue * factor;
			
			incomeTaxAmount = TmBetrag.parseDouble(tempValue + 952.48).abrunden();
		}
		else if (zvE.istKleiner(new TmBetrag(254447L)))
		{
			incomeTaxAmount = TmBetrag.parseDouble(zvE.toDouble() * 0.42 - 8394.14).abrunden();
		}
		else
		{
			incomeTaxAmount = TmBetrag.parseDouble(zvE.toDouble() * 0.45 - 16027.52).abrunden();
		}
		
		// For class 3 the tax on the halved income is doubled.
		incomeTaxAmount *= concurrentEarningsRatio;
	}
	//Splittungstarif
	private void splittungstarif()
	{
		
		// Takes the table tax of two scaled copies of splitIncome and doubles their difference
		// with the shift. The larger of that and 14% of splitIncome wins, e.g. taxes 500 and 200
		// give 600, below 1400 for 10000.
		this.zvE = new TmBetrag(splitIncome).multiplizieren(new TmBetrag(1L, 25));	
		einkommensteuerTabelle();
		taxLow = incomeTaxAmount;		
			
		this.zvE = new TmBetrag(splitIncome).multiplizieren(new TmBetrag(0L, 75));
		einkommensteuerTabelle();
		taxHigh = incomeTaxAmount;	
		
		this.splittingDifference = (this.taxLow - this.taxHigh) << 1;
		
		this.progressionCap = TmBetrag.parseDouble(splitIncome * 0.14).abrunden();
		
		if (this.progressionCap > this.splittingDifference)
		{
            this.incomeTaxAmount = this.progressionCap;
		}
		else
		{
            this.incomeTaxAmount = this.splittingDifference;
		}
		
	}	

	/**
	 * wandelt centsInput-Betrag mit periode -> periodAmount
	 */
	private void convertPeriod()
	{
		// Value 1 leaves the amount unchanged and 2 takes a twelfth. For 3 and the others, the
		// long divisions truncate before parseDouble, e.g. weekly 3600 × 7 / 360 = 70.
		if (params.lohnzahlungszeitraum == 1)
		{
			this.periodAmount = this.centsInput;
		}
		else if (params.lohnzahlungszeitraum == 2)
		{
			this.periodAmount = TmBetrag.parseDouble(centsInput / 12.0).getEuro();
		}
		else if (params.lohnzahlungszeitraum == 3)
		{
            this.periodAmount = TmBetrag.parseDouble((centsInput * 7) / 360).getEuro();
		}
		else
		{
			this.periodAmount = TmBetrag.parseDouble(centsInput / 360).getEuro();
		}
		
	}	

	/**
	 * Setzt cents auf den groesseren Wert von feeU und feeV, wenn kvKind > 0, sonst auf 0.
	 */
	private void computeCarryOver()
	{
		// Only private insurance carries the larger of feeU and feeV into cents.
		if (params.privateKrankenversicherung > 0)
		{
			if (this.feeU.istGroesse(feeV))
			{
                this.cents = feeU.toCent();
			}
			else
			{
                this.cents = feeV.toCent();
			}
		}
		else
		{
            this.cents = 0;
		}
	}

	
}
