package dordeto;

import java.util.List;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.employee.ui.GermanState;
import dordeto.ui.account.editor.calc.TaxCalculator;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;
import dordeto.util.Helpers;

public class InvoiceHtmlBuilder {

	// Liefert die Zeile (1-basiert) als HTML, oder "" wenn es die Zeile nicht gibt
	private static String getHtmlLine(String text, int zeile) {
		// Lines are 1-based, so zeile 1 reads zeilen[0]; any zeile past the last line returns ""
		// instead of throwing.
		String[] zeilen = text.split("\\n");
		if (zeile > zeilen.length) {
			return "";
		} else {
			return RechnungDto.stringToHtml(zeilen[zeile - 1]);
		}
	}

	public static void calculateSettlement(Controller controller, AbrechnungDto abrechnungDto, AbrechnungDto abrechnungDtoErsteller)
	{
		writeLog("[ESt16] Abrechnung " + abrechnungDtoErsteller.getMonat() + "-" + abrechnungDtoErsteller.getJahr() + " für " + abrechnungDto.getVorname() + " " + abrechnungDto.getMonat(), true);

		// Lohn des Abrechnungsmonats
		TmBetrag lohn = TmBetrag.parseDbToTmbetrag_OhneException(abrechnungDtoErsteller.getBruttolohn());

		// Berechnungsart:
		// 0 ; normal
		// 1 ; reduzierte Bemessungsgrundlage
		// 2 ; 2% Pauschalsteuer
		int istSteuerFreibetrag = 0;
		// Berechnungsart is semicolon-separated: field 0 "1" selects the reduced base (1), field 1
		// "1" forces the 2% flat tax (2) and overrides field 0, field 2 "1" marks a minijobber. An
		// empty string splits to one empty field, which gives mode 0.
		String[] gk = abrechnungDtoErsteller.getBerechnungsart().split(";");
		if (gk.length > 0)
		{
			if (gk[0].equals("1")) {
				istSteuerFreibetrag = 1;
			}
			else
			{
				istSteuerFreibetrag = 0;
			}
		}
		// Checked after field 0 so that a "1" here wins, e.g. "1;1" ends up as mode 2.
		if (gk.length > 1)
		{
			if (gk[1].equals("1")) {
				istSteuerFreibetrag = 2;
			}
		}

		int istMinijobber = 0;
		if (gk.length > 2)
		{
			if (gk[2].equals("1")) {
				istMinijobber = 1;
			}
		}

		TaxParameters ermittelnClone = new TaxParameters();

		if (abrechnungDtoErsteller.getSvPflichtig().equals("J"))
		{
			ermittelnClone.rentenversicherungsart = 0;
		} else {
			ermittelnClone.rentenversicherungsart = 1;
		}
		if (abrechnungDtoErsteller.getBundesland().equals("SN"))
		{
			ermittelnClone.bundeslandSachsen = 1;
		}
		else
		{
			ermittelnClone.bundeslandSachsen = 0;
		}
		ermittelnClone.kvZusatzbeitragssatz = TmBetrag.parseDbToTmbetrag_OhneException(abrechnungDtoErsteller.getKvZusatzbeitragssatz()).toDouble();
		ermittelnClone.lohnzahlungszeitraum = 2;

		// Jahresbrutto und Monatsbrutto in Cent
		ermittelnClone.jahresbrutto = lohn.multiplizieren(12L).toCent();
		ermittelnClone.monatsbrutto = lohn.toCent();

		ermittelnClone.sonstigeBezuege = 0;
		ermittelnClone.zeitraumFreibetrag = 0;
		ermittelnClone.zeitraumHinzurechnung = 0;
		ermittelnClone.rentner = 0;
		ermittelnClone.versorgungsbezuege = 0;
		// An unparseable payment month falls back to 1.
		ermittelnClone.lohnzahlungsmonat = Helpers.parseIntOrDefault(abrechnungDtoErsteller.getLohnzahlungsmonat(),1);
		ermittelnClone.freibetrag = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getFreibetrag());

		if (abrechnungDtoErsteller.getSvPflichtig().equals("J"))
		{
			ermittelnClone.krankenversicherungsart = 0;
		} else {
			ermittelnClone.krankenversicherungsart = 1;
		}
		ermittelnClone.kvHoechstbeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKvHoechstbeitrag());
		ermittelnClone.faktor = 1.0;
		TmBetrag saetze_zlizSATZ = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKirchensteuersatz());
		// A church tax rate of zero means the person is not liable for church tax.
		if (saetze_zlizSATZ.istGleich(new TmBetrag()))
		{
			ermittelnClone.kirchensteuerpflichtig = 0;
		}
		else
		{
			ermittelnClone.kirchensteuerpflichtig = 1;
		}
		ermittelnClone.kinderfreibetraege = 0;
		ermittelnClone.entschaedigungen = 0;
		ermittelnClone.jahresfreibetrag = 0;
		ermittelnClone.jahresversorgungsbezuege = 0;
		ermittelnClone.sterbegeld = 0;
		ermittelnClone.vorjahresbezuege = 0;
		ermittelnClone.jahresarbeitslohnVorjahr = 0;
		ermittelnClone.mehrjaehrigeVersorgung = 0;
		ermittelnClone.mehrjaehrigeBezuege = 0;
		ermittelnClone.kapitalauszahlung = 0;
		ermittelnClone.kapitalauszahlungVersorgung = 0;

		// Berechnung
		TaxCalculator clsStp = new TaxCalculator(controller, ermittelnClone);

		TaxResult result = clsStp.berechnen();

		TmBetrag uebernommeneSteuer = new TmBetrag();
		TmBetrag zuschlag = new TmBetrag();
		TmBetrag verminderung = new TmBetrag();
		TmBetrag steuerabzug = new TmBetrag();
		if (istSteuerFreibetrag == 0 || istSteuerFreibetrag == 1)
		{
			// Modes 0 and 1 take the tax from the calculator result, converting cent values into
			// amounts.
			uebernommeneSteuer = TmBetrag.CentToTmBetrag(result.grundbetrag + "");
			zuschlag = TmBetrag.CentToTmBetrag(result.pauschale + "");
			verminderung = TmBetrag.CentStringToTmBetrag(result.zuschlag);
			// Church tax is the calculator value times the church tax rate in percent, e.g. 100,00
			// at 9 gives 9,00.
			verminderung = verminderung.multiplizieren(saetze_zlizSATZ).dividieren(100L);
			steuerabzug = zuschlag.plus(verminderung).plus(uebernommeneSteuer);
		}
		else if (istSteuerFreibetrag == 2)
		{
			// Flat 2% of the uncapped wage, e.g. 520,00 gives 10,40.
			steuerabzug = lohn.multiplizieren(0.02d);
		}

		// Obergrenze für KV und PV
		TmBetrag r = lohn.clone();
		TmBetrag cap = new TmBetrag(4237L, 50);
		if (r.istGroesse(cap))
		{
			r = cap.clone();
		}

		// Obergrenze für RV, AV und Umlagen, abhängig vom Bundesland
		TmBetrag r_1 = lohn.clone();
		TmBetrag max = new TmBetrag();
		String bundesland = abrechnungDtoErsteller.getBundesland();
		// The eastern states listed here get the lower RV/AV cap of 5400 instead of 6200. r_1 is
		// also the base for the levies.
		if (bundesland.equals(GermanState.B1.toString())
				|| bundesland.equals(GermanState.BB.toString())
				|| bundesland.equals(GermanState.MV.toString())
				|| bundesland.equals(GermanState.SN.toString())
				|| bundesland.equals(GermanState.ST.toString())
				|| bundesland.equals(GermanState.TH.toString())) {
			max = new TmBetrag(5400L, 0);
		} else {
			max = new TmBetrag(6200L, 0);
		}

		if (r_1.istGroesse(max)) {
			r_1 = max.clone();
		}

		TmBetrag neuer = new TmBetrag();

		if (istSteuerFreibetrag == 1)
		{
			// Reduced contribution base (Bemessungsentgelt) as a linear function of the wage, e.g.
			// 1000,00 gives 1275,9625 - 234,568125 = about 1041,39. Wages below about 183,84 would
			// go negative and are clamped to zero.
			neuer = TmBetrag.parseDouble(lohn.toDouble() * 1.2759625d - 234.56812500000000000000d);
			if (neuer.istKleiner(new TmBetrag()))
			{
				neuer = new TmBetrag();
			}
		}

		TmBetrag privatRKV = new TmBetrag();
		TmBetrag gesetzRKV = new TmBetrag();

		String T6i = "",T6j = "";

		TmBetrag zusatzbeitragAktuDurchschnitt = new TmBetrag();

		TmBetrag GrundPV1 = new TmBetrag();
		TmBetrag GrundPV2 = new TmBetrag();

		String S6i = "";
		String S6j = "";

		TmBetrag ZUS_GrundRV1 = new TmBetrag();
		TmBetrag ZUS_GrundPV1 = new TmBetrag();
		TmBetrag ZUS_Gesamt = new TmBetrag();

		if (abrechnungDtoErsteller.getSvPflichtig().equals("J"))
		{
			// KV: Arbeitnehmer- und Arbeitgeberanteil
			TmBetrag AKV = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKvBeitragssatz());
			if (istSteuerFreibetrag == 0)
			{
				privatRKV = r.multiplizieren(AKV).dividieren(2L).dividieren(100L);
				gesetzRKV = privatRKV.clone();

				T6i = AKV.dividieren(2L).toString();
				T6j = AKV.dividieren(2L).toString();
			}
			else if (istSteuerFreibetrag == 1)
			{
				// In mode 1 the employee pays the full rate on the reduced base minus the employer
				// half on the capped wage. The same split is used below for PV, RV and AV.
				privatRKV = neuer.multiplizieren(AKV).dividieren(100L);
				gesetzRKV = r.multiplizieren(AKV).dividieren(2L).dividieren(100L);
				// T6i is "-" because the employee share here is a difference, not a plain rate.
				privatRKV = privatRKV.minus(gesetzRKV);

				T6i = "-";
				T6j = AKV.dividieren(2L).toString();
			}
			else if (istSteuerFreibetrag == 2)
			{
				privatRKV = new TmBetrag();
				// In mode 2 the employer pays a flat 13% of the capped wage and the employee pays
				// nothing.
				gesetzRKV = r.multiplizieren(13L).dividieren(100L);

				T6i = "0,00";
				T6j = "13,00";
			}
			TmBetrag zusatzbeitragSatz = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKvZusatzbeitragssatz());
			// Mode 2 gets no Zusatzbeitrag, so it stays zero.
			if (istSteuerFreibetrag == 0)
			{
				zusatzbeitragAktuDurchschnitt = r.multiplizieren(zusatzbeitragSatz).dividieren(100L);
			}
			else if (istSteuerFreibetrag == 1)
			{
				zusatzbeitragAktuDurchschnitt = neuer.multiplizieren(zusatzbeitragSatz).dividieren(100L);
			}

			// PV: Sachsen hat eigene Sätze, Zuschlag nur wenn kinderlos und Bedingung erfüllt
			if (!abrechnungDtoErsteller.getBundesland().equals("SN"))
			{
				// The childless surcharge applies only when Kinderlos is not "0" and
				// isAfterDeadline holds. Otherwise the even 1,175/1,175 split is used.
				if (!abrechnungDtoErsteller.getKinderlos().equals("0") && isAfterDeadline(abrechnungDto, abrechnungDtoErsteller))
				{
					if (istSteuerFreibetrag == 0)
					{
						GrundPV1 = r.multiplizieren(0.01425d);
						GrundPV2 = r.multiplizieren(0.01175d);
						S6i = "1,425";
						S6j = "1,175";
					}
					else if (istSteuerFreibetrag == 1)
					{
						TmBetrag BemessungsPV2 = neuer.multiplizieren(0.026d);
						GrundPV2 = r.multiplizieren(0.01175d);
						GrundPV1 = BemessungsPV2.minus(GrundPV2);
						S6i = "-";
						S6j = "1,175";
					}
				}
				else if (istSteuerFreibetrag == 0)
				{
					GrundPV1 = r.multiplizieren(0.01175d);
					GrundPV2 = r.multiplizieren(0.01175d);
					S6i = "1,175";
					S6j = "1,175";
				}
				else if (istSteuerFreibetrag == 1)
				{
					TmBetrag BemessungsPV2 = neuer.multiplizieren(0.01175d).multiplizieren(2L);
					GrundPV2 = r.multiplizieren(0.01175d);
					GrundPV1 = BemessungsPV2.minus(GrundPV2);
					S6i = "-";
					S6j = "1,175";
				}
			}
			else if (!abrechnungDtoErsteller.getKinderlos().equals("0") && isAfterDeadline(abrechnungDto, abrechnungDtoErsteller))
			{
				if (istSteuerFreibetrag == 0)
				{
					GrundPV1 = r.multiplizieren(0.01925d);
					GrundPV2 = r.multiplizieren(0.00675d);
					S6i = "1,925";
					S6j = "0,675";
				}
				else if (istSteuerFreibetrag == 1)
				{
					TmBetrag BemessungsAN = neuer.multiplizieren(0.026d);
					GrundPV2 = r.multiplizieren(0.00675d);
					GrundPV1 = BemessungsAN.minus(GrundPV2);
					S6i = "-";
					S6j = "0,675";
				}
			}
			else if (istSteuerFreibetrag == 0)
			{
				GrundPV1 = r.multiplizieren(0.01675d);
				GrundPV2 = r.multiplizieren(0.00675d);
				S6i = "1,675";
				S6j = "0,675";
			}
			else if (istSteuerFreibetrag == 1)
			{
				TmBetrag BemessungsPV2 = neuer.multiplizieren(0.0235d);
				GrundPV2 = r.multiplizieren(0.00675d);
				GrundPV1 = BemessungsPV2.minus(GrundPV2);
				S6i = "-";
				S6j = "0,675";
			}
		}
		else
		{
			// Pauschalbeiträge, jeweils begrenzt auf die Hälfte des Höchstbeitrags
			ZUS_GrundRV1 = r.multiplizieren(0.073d);
			TmBetrag begrenzungspauschale = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKvHoechstbeitrag());
			begrenzungspauschale = begrenzungspauschale.dividieren(2L);
			if (ZUS_GrundRV1.istGroesse(begrenzungspauschale))
			{
				ZUS_GrundRV1 = begrenzungspauschale.clone();
			}

			if (abrechnungDtoErsteller.getBundesland().equals("SN"))
			{
				ZUS_GrundPV1 = r.multiplizieren(0.00675d);
			}
			else
			{
				ZUS_GrundPV1 = r.multiplizieren(0.01175d);
			}
			// The PV flat amount is capped at half of the PV Höchstbeitrag, separately from the RV
			// cap.
			TmBetrag ZUSPV_MAX = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getPvHoechstbeitrag());
			ZUSPV_MAX = ZUSPV_MAX.dividieren(2L);
			if (ZUS_GrundPV1.istGroesse(ZUSPV_MAX))
			{
				ZUS_GrundPV1 = ZUSPV_MAX.clone();
			}

			ZUS_Gesamt = ZUS_GrundRV1.plus(ZUS_GrundPV1);
		}

		// RV
		TmBetrag RV1 = new TmBetrag();
		TmBetrag RV2 = new TmBetrag();

		String S7h = "-";
		String S7i = "-";

		// A minijobber in mode 0 or 1 matches no branch, so both RV shares stay zero and the
		// labels stay "-".
		if (istSteuerFreibetrag == 0 && istMinijobber == 0)
		{
			RV1 = r_1.multiplizieren(0.0935d);
			RV2 = r_1.multiplizieren(0.0935d);

			S7h = "9,35";
			S7i = "9,35";
		}
		else if (istSteuerFreibetrag == 1 && istMinijobber == 0)
		{
			TmBetrag RV = neuer.multiplizieren(0.0935d).multiplizieren(2L);
			RV2 = r_1.multiplizieren(0.0935d);
			RV1 = RV.minus(RV2);
		}
		else if (istSteuerFreibetrag == 2)
		{
			// In mode 2 the employer always pays 15%. The employee pays 3.7% only if not a
			// minijobber, e.g. 520,00 gives 78,00 and 19,24.
			RV2 = r_1.multiplizieren(0.15d);

			S7i = "15,00";

			if (istMinijobber == 0)
			{
				RV1 = r_1.multiplizieren(0.037d);

				S7h = "3,70";
			}
		}

		// AV
		TmBetrag AV1 = new TmBetrag();
		TmBetrag AV2 = new TmBetrag();

		String S9i = "-";
		String S9j = "-";

		// Mode 2 has no AV at all, so both shares and labels stay at zero and "-".
		if (istSteuerFreibetrag == 0)
		{
			AV1 = r_1.multiplizieren(0.015d);
			AV2 = r_1.multiplizieren(0.015d);

			S9i = "1,50";
			S9j = "1,50";
		}
		else if (istSteuerFreibetrag == 1)
		{
			TmBetrag AV = neuer.multiplizieren(0.015d).multiplizieren(2L);
			AV2 = r_1.multiplizieren(0.015d);
			AV1 = AV.minus(AV2);
		}

		// Sozialversicherung Arbeitnehmeranteil
		TmBetrag svAnteilAN = GrundPV1.plus(AV1).plus(RV1).plus(privatRKV);

		// Umlagen
		String[] umlagen = abrechnungDtoErsteller.getUmlagesaetze().split(";");
		TmBetrag umlageSatz1 = new TmBetrag();
		if (umlagen.length > 0)
		{
			umlageSatz1 = TmBetrag.parseDbToTmbetrag_OhneException(umlagen[0]);
		}
		TmBetrag umlage1 = r_1.multiplizieren(umlageSatz1).dividieren(100L);
		TmBetrag umlageSatz2 = new TmBetrag();
		if (umlagen.length > 1)
		{
			umlageSatz2 = TmBetrag.parseDbToTmbetrag_OhneException(umlagen[1]);
		}
		TmBetrag umlage2 = r_1.multiplizieren(umlageSatz2).dividieren(100L);

		// Insolvency levy of 0,12% of r_1, e.g. 3000,00 gives 3,60, charged only when the flag is
		// "J".
		TmBetrag insolvenzSatz = new TmBetrag(0L, 12);
		TmBetrag insolvenzUmlage = new TmBetrag();
		if (abrechnungDtoErsteller.getInsolvenzgeldumlagepflichtig().equals("J"))
		{
			insolvenzUmlage = r_1.multiplizieren(insolvenzSatz).dividieren(100L);
		}

		// Net pay subtracts only tax and the employee SV share. The flat contributions are then
		// added back for the total payout.
		TmBetrag abzuege_Gesamt = steuerabzug.plus(svAnteilAN);
		TmBetrag Nettoauszahlungsbetrag = lohn.minus(abzuege_Gesamt);
		TmBetrag pauschalAbgaben = ZUS_Gesamt.clone();
		TmBetrag auszahlungGesamt = Nettoauszahlungsbetrag.plus(pauschalAbgaben);

		// Arbeitgeberanteile inkl. Umlagen
		TmBetrag agAnteilGesamt = GrundPV2.plus(AV2).plus(RV2).plus(gesetzRKV).plus(umlage1).plus(umlage2)
				.plus(insolvenzUmlage);

		abrechnungDtoErsteller.setNettolohn(Nettoauszahlungsbetrag.toString());
		abrechnungDtoErsteller.setAbzuegeGesamt(abzuege_Gesamt.toString());
		abrechnungDtoErsteller.setKvZusatzbeitrag(zusatzbeitragAktuDurchschnitt.toString());
		abrechnungDtoErsteller.setUmlagen(umlage1.toString() + ";" + umlage2.toString());
		abrechnungDtoErsteller.setInsolvenzgeldumlage(insolvenzUmlage.toString());
		abrechnungDtoErsteller.setArbeitgeberanteile(agAnteilGesamt.toString());
		// Semicolon-joined fields keep a fixed order: RV, then PV, then total. The rate labels in
		// the lines below follow the amounts in the same way.
		abrechnungDtoErsteller.setPauschalbeitraege(ZUS_GrundRV1.toString() + ";" + ZUS_GrundPV1.toString() + ";" + ZUS_Gesamt);
		abrechnungDtoErsteller.setSteuerabzug(steuerabzug.toString());
		abrechnungDtoErsteller.setSvArbeitnehmeranteil(svAnteilAN.toString());

		abrechnungDtoErsteller.setPflegeversicherung(GrundPV1.toString() + ";" + GrundPV2.toString() + ";" + S6i + ";" + S6j);
		abrechnungDtoErsteller.setArbeitslosenversicherung(AV1.toString() + ";" + AV2.toString() + ";" + S9i + ";" + S9j);
		abrechnungDtoErsteller.setRentenversicherung(RV1.toString() + ";" + RV2.toString() + ";" + S7h + ";" + S7i);
		abrechnungDtoErsteller.setKrankenversicherung(privatRKV.toString() + ";" + gesetzRKV.toString() + ";" + T6i + ";" + T6j);

		abrechnungDtoErsteller.setZuschlag(zuschlag.toString());
		abrechnungDtoErsteller.setVerminderung(verminderung.toString());
		abrechnungDtoErsteller.setUebernommeneSteuer(uebernommeneSteuer.toString());

		abrechnungDtoErsteller.setPauschalabgaben(pauschalAbgaben.toString());
		abrechnungDtoErsteller.setAuszahlungsbetrag(auszahlungGesamt.toString());

		// Stays zero in every mode except 1.
		abrechnungDtoErsteller.setBemessungsentgelt(neuer.toString());
	}

	public static TmBetrag sumBetragForPeriod(Controller controller, AbrechnungDto abrechnungDtoEmployer, AbrechnungDto abrechnungDtoErsteller, int i)
	{
		// An unparseable year or month falls back to 2016 and 1.
		int targetYear  = Helpers.parseIntOrDefault(abrechnungDtoErsteller.getJahr(), 2016);
		int targetMonth = Helpers.parseIntOrDefault(abrechnungDtoErsteller.getMonat(), 1);
		String mid = abrechnungDtoEmployer.getMitarbeiterId();
		return sumMatchingBetrag(controller, mid, targetYear, targetMonth, i);
	}

	// Summiert die Beträge aller Einträge des Mitarbeiters im Jahr bis einschließlich zum Zielmonat
	public static TmBetrag sumMatchingBetrag(Controller controller, String mid, int targetYear, int targetMonth, int i)
	{
		TmBetrag tmb = new TmBetrag();
		for (AbrechnungDto loopDto : (List<AbrechnungDto>) controller.getDatabase().getAbrechnungen().getAlle())
		{
			try
			{
				if (!loopDto.getTyp().equals("102"))
				{
					continue;
				}
				String lmid = loopDto.getMitarbeiterReferenz();
				if (!lmid.equals(mid))
				{
					continue;
				}

				int loopYear  = Helpers.parseIntOrDefault(loopDto.getJahr(), -1);
				int loopMonth = Helpers.parseIntOrDefault(loopDto.getMonat(), -1);
				if (loopYear == -1 || loopMonth == -1)
				{
					break;
				}

				if (loopYear != targetYear)
				{
					continue;
				}

				if (loopMonth > targetMonth)
				{
					continue;
				}

				TmBetrag next = amountFor(loopDto, i);
				tmb = tmb.plus(next);
			}
			catch (Exception e)
			{
				return new TmBetrag();
			}
		}
		return tmb;
	}

}
