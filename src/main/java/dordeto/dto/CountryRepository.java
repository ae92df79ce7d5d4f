/*
 * Keeps the application's list of countries and, as a separate static part, stores
 * VertragslastschriftDto records in the database table VERTRAGSLAST. The constructor loads the
 * country list from the XML store under key "DATA037", or builds a default list if that file is
 * missing. It then sets each entry's name from context.translateId by ISO code and sorts the list,
 * so after construction the list is localized and sorted. save sorts again and writes back under
 * the same key. For the records, loadContracts creates the table on first use and migrates the XML
 * data under "DATA045" through insertContract; later it reads rows with selectContracts, and
 * updateContract rewrites a row by its generated ID.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;

/**
 * Instances own one country list. The contract methods are static and touch only Database,
 * XmlPersistence, TmBetrag and the log, so they can be called without building a repository.
 */
public class CountryRepository {

	/**
	 * Raw list of LandDto entries. getCountries hands out this same object, sortCountries reorders
	 * it in place and save writes it, so changes made through the returned list are what save
	 * persists.
	 */
	private List countries;
	/**
	 * Supplies the translated names for localizeNames and the settings whose ISO code
	 * getCurrentCountry matches. The constructor assigns it before anything reads it, and
	 * localizeNames must not run earlier.
	 */
	Controller context;

	public CountryRepository(Controller context) {
		this.context = context;
		// Logged before loading, so a failure during the load or localization appears in the log
		// after this line.
		InvoiceHtmlBuilder.logMessage("Lands loading...");
		try {
			// Only a missing file is handled here, and it switches to the default list. The stored
			// object is cast to a raw List, and localizeNames later casts each element to LandDto,
			// so the file must hold LandDto entries.
			countries = (List) XmlPersistence.loadXml("DATA037");
		} catch (FileNotFoundException e) {
			// Built-in default list when no stored country data exists
			countries = new ArrayList<LandDto>();

			// Each default entry is built by LandDto.set with a name, the two-letter ISO code, a
			// third value and a J or N flag. In this list every J entry carries a non-empty third
			// value (Deutschland has "19", Schweiz "8") and every N entry an empty one. The German
			// names given here are replaced right afterwards by localizeNames for the codes it
			// handles.
			countries.add(new LandDto().set("Afghanistan", "AF", "",
					"N"));
			countries.add(new LandDto().set("Ägypten", "EG", "",
					"N"));
			countries.add(new LandDto().set("Albanien", "AL", "",
					"N"));
			countries.add(new LandDto().set("Algerien", "DZ", "",
					"N"));
			countries.add(new LandDto().set("Andorra", "AD", "",
					"N"));
			countries.add(new LandDto().set("Angola", "AO", "",
					"N"));
			countries.add(new LandDto().set("Antigua und Barbuda", "AG", "",
					"N"));
			countries.add(new LandDto().set("Äquatorialguinea", "GQ", "",
					"N"));
			countries.add(new LandDto().set("Argentinien", "AR", "",
					"N"));
			countries.add(new LandDto().set("Armenien", "AM", "",
					"N"));
			countries.add(new LandDto().set("Aserbaidschan", "AZ", "",
					"N"));
			countries.add(new LandDto().set("Äthiopien", "ET", "",
					"N"));
			countries.add(new LandDto().set("Australien", "AU", "",
					"N"));
			countries.add(new LandDto().set("Bahamas", "BS", "",
					"N"));
			countries.add(new LandDto().set("Bahrain", "BH", "",
					"N"));
			countries.add(new LandDto().set("Bangladesch", "BD", "", "N"));
			countries.add(new LandDto().set("Barbados", "BB", "",
					"N"));
			countries.add(new LandDto().set("Belgien", "BE", "",
					"N"));
			countries.add(new LandDto().set("Belize", "BZ", "",
					"N"));
			countries.add(new LandDto().set("Benin", "BJ", "",
					"N"));
			countries.add(new LandDto().set("Bhutan", "BT", "",
					"N"));
			countries.add(new LandDto().set("Bolivien", "BO", "",
					"N"));
			countries.add(new LandDto().set("Bosnien und Herzegowina", "BA", "",
					"N"));
			countries.add(new LandDto().set("Botswana", "BW", "",
					"N"));
			countries.add(new LandDto().set("Brasilien", "BR", "",
					"N"));
			countries.add(new LandDto().set("Brunei", "BN", "", "N"));
			countries.add(new LandDto().set("Bulgarien", "BG", "",
					"N"));
			countries.add(new LandDto().set("Burkina Faso", "BF", "", "N"));
			countries.add(new LandDto().set("Burundi", "BI", "", "N"));
			countries.add(new LandDto().set("Chile", "CL", "", "N"));
			countries.add(new LandDto().set("Volksrepublik China", "CN", "", "N"));
			countries.add(new LandDto().set("Costa Rica", "CR", "", "N"));
			countries.add(new LandDto().set("Dänemark", "DK", "", "N"));
			// Deutschland sits in alphabetical position here, while localizeNames checks its code
			// last. The order of this list does not matter to the result, because sortCountries
			// reorders it anyway.
			countries.add(new LandDto().set("Deutschland", "DE", "19",
					"J"));
			countries.add(new LandDto().set("Dominica", "DM", "", "N"));
			countries.add(new LandDto().set("Dominikanische Republik", "DO", "",
					"N"));
			countries.add(new LandDto().set("Dschibuti", "DJ", "", "N"));
			countries.add(new LandDto().set("Ecuador", "EC", "", "N"));
			countries.add(new LandDto().set("El Salvador", "SV", "", "N"));
			countries.add(
					new LandDto().set("Elfenbeinküste", "CI", "", "N"));
			countries.add(new LandDto().set("Eritrea", "ER", "", "N"));
			countries.add(new LandDto().set("Estland", "EE", "", "N"));
			countries.add(new LandDto().set("Fidschi", "FJ", "", "N"));
			countries.add(new LandDto().set("Finnland", "FI", "", "N"));
			countries
					.add(new LandDto().set("Frankreich", "FR", "19",
							"J"));
			countries.add(new LandDto().set("Gabun", "GA", "", "N"));
			countries.add(new LandDto().set("Gambia", "GM", "", "N"));
			countries.add(new LandDto().set("Georgien", "GE", "", "N"));
			countries.add(new LandDto().set("Ghana", "GH", "", "N"));
			countries.add(new LandDto().set("Grenada", "GD", "", "N"));
			countries.add(new LandDto().set("Griechenland", "GR", "",
					"N"));
			countries.add(new LandDto().set("Guatemala", "GT", "", "N"));
			countries.add(new LandDto().set("Guinea", "GN", "", "N"));
			countries.add(new LandDto().set("Guinea-Bissau", "GW", "",
					"N"));
			countries.add(new LandDto().set("Guyana", "GY", "", "N"));
			countries.add(new LandDto().set("Haiti", "HT", "", "N"));
			countries.add(new LandDto().set("Honduras", "HN", "", "N"));
			countries.add(new LandDto().set("Indien", "IN", "", "N"));
			countries.add(new LandDto().set("Indonesien", "ID", "", "N"));
			countries.add(new LandDto().set("Irak", "IQ", "", "N"));
			countries.add(new LandDto().set("Iran", "IR", "", "N"));
			countries.add(new LandDto().set("Irland", "IE", "", "N"));
			countries.add(new LandDto().set("Island", "IS", "", "N"));
			countries.add(new LandDto().set("Israel", "IL", "", "N"));
			countries
					.add(new LandDto().set("Italien", "IT", "21",
							"J"));
			countries.add(new LandDto().set("Jamaika", "JM", "", "N"));
			countries.add(new LandDto().set("Japan", "JP", "", "N"));
			countries.add(new LandDto().set("Jemen", "YE", "", "N"));
			countries.add(new LandDto().set("Jordanien", "JO", "", "N"));
			countries.add(new LandDto().set("Kambodscha", "KH", "", "N"));
			countries.add(new LandDto().set("Kamerun", "CM", "", "N"));
			countries.add(new LandDto().set("Kanada", "CA", "", "N"));
			countries.add(new LandDto().set("Kap Verde", "CV", "", "N"));
			countries.add(new LandDto().set("Kasachstan", "KZ", "", "N"));
			countries.add(new LandDto().set("Katar", "QA", "", "N"));
			countries.add(new LandDto().set("Kenia", "KE", "", "N"));
			countries.add(new LandDto().set("Kirgisistan", "KG", "", "N"));
			countries.add(new LandDto().set("Kiribati", "KI", "", "N"));
			countries.add(new LandDto().set("Kolumbien", "CO", "", "N"));
			countries.add(new LandDto().set("Komoren", "KM", "", "N"));
			countries.add(new LandDto().set("Kongo, Demokratische Republik", "CD",
					"", "N"));
			countries.add(new LandDto().set("Korea, Nord", "KP", "", "N"));
			countries.add(new LandDto().set("Korea, Süd", "KR", "", "N"));
			countries.add(new LandDto().set("Kroatien", "HR", "", "N"));
			countries.add(new LandDto().set("Kuba", "CU", "", "N"));
			countries.add(new LandDto().set("Kuwait", "KW", "", "N"));
			countries.add(new LandDto().set("Laos", "LA", "", "N"));
			countries.add(new LandDto().set("Lesotho", "LS", "", "N"));
			countries.add(new LandDto().set("Lettland", "LV", "", "N"));
			countries.add(new LandDto().set("Libanon", "LB", "", "N"));
			countries.add(new LandDto().set("Liberia", "LR", "", "N"));
			countries.add(new LandDto().set("Libyen", "LY", "", "N"));
			countries.add(
					new LandDto().set("Liechtenstein", "LI", "", "N"));
			countries.add(new LandDto().set("Litauen", "LT", "", "N"));
			countries.add(new LandDto().set("Luxemburg", "LU", "", "N"));
			countries.add(new LandDto().set("Madagaskar", "MG", "", "N"));
			countries.add(new LandDto().set("Malawi", "MW", "", "N"));
			countries.add(new LandDto().set("Malaysia", "MY", "", "N"));
			countries.add(new LandDto().set("Malediven", "MV", "", "N"));
			countries.add(new LandDto().set("Mali", "ML", "", "N"));
			countries.add(new LandDto().set("Malta", "MT", "", "N"));
			countries.add(new LandDto().set("Marokko", "MA", "", "N"));
			countries.add(new LandDto().set("Marshallinseln", "MH", "", "N"));
			countries.add(new LandDto().set("Mauretanien", "MR", "", "N"));
			countries.add(new LandDto().set("Mauritius", "MU", "", "N"));
			countries.add(new LandDto().set("Mazedonien", "MK", "", "N"));
			countries.add(new LandDto().set("Mexiko", "MX", "", "N"));
			countries.add(new LandDto().set("Mikronesien", "FM", "", "N"));
			countries.add(new LandDto().set("Moldawien", "MD", "", "N"));
			countries.add(new LandDto().set("Monaco", "MC", "", "N"));
			countries.add(new LandDto().set("Mongolei", "MN", "", "N"));
			countries.add(new LandDto().set("Montenegro", "ME", "", "N"));
			countries.add(new LandDto().set("Mosambik", "MZ", "", "N"));
			countries.add(new LandDto().set("Myanmar", "MM", "", "N"));
			countries.add(new LandDto().set("Namibia", "NA", "", "N"));
			countries.add(new LandDto().set("Nauru", "NR", "", "N"));
			countries.add(new LandDto().set("Nepal", "NP", "", "N"));
			countries.add(new LandDto().set("Neuseeland", "NZ", "", "N"));
			countries.add(new LandDto().set("Nicaragua", "NI", "", "N"));
			countries.add(new LandDto().set("Königreich der Niederlande", "NL", "",
					"N"));
			countries.add(new LandDto().set("Niger", "NE", "", "N"));
			countries.add(new LandDto().set("Nigeria", "NG", "", "N"));
			countries.add(new LandDto().set("Norwegen", "NO", "", "N"));
			countries.add(new LandDto().set("Oman", "OM", "", "N"));
			countries.add(new LandDto().set("Österreich", "AT", "20",
					"J"));
			countries.add(new LandDto().set("Osttimor / Timor-Leste", "TL", "", "N"));
			countries.add(new LandDto().set("Pakistan", "PK", "", "N"));
			countries.add(new LandDto().set("Palästina", "PS",
					"", "N"));
			countries.add(new LandDto().set("Palau", "PW", "", "N"));
			countries.add(new LandDto().set("Panama", "PA", "", "N"));
			countries.add(new LandDto().set("Papua-Neuguinea", "PG", "", "N"));
			countries.add(new LandDto().set("Paraguay", "PY", "", "N"));
			countries.add(new LandDto().set("Peru", "PE", "", "N"));
			countries.add(new LandDto().set("Philippinen", "PH", "", "N"));
			countries.add(new LandDto().set("Polen", "PL", "", "N"));
			countries.add(new LandDto().set("Portugal", "PT", "", "N"));
			countries.add(new LandDto().set("Ruanda", "RW", "", "N"));
			countries.add(new LandDto().set("Rumänien", "RO", "", "N"));
			countries.add(new LandDto().set("Russland", "RU", "", "N"));
			countries.add(new LandDto().set("Salomonen", "SB", "", "N"));
			countries.add(new LandDto().set("Sambia", "ZM", "", "N"));
			countries.add(new LandDto().set("Samoa", "WS", "", "N"));
			countries.add(new LandDto().set("San Marino", "SM", "", "N"));
			countries.add(new LandDto().set("São Tomé und Príncipe", "ST", "",
					"N"));
			countries.add(new LandDto().set("Saudi-Arabien", "SA", "", "N"));
			countries.add(new LandDto().set("Schweden", "SE", "", "N"));
			countries.add(new LandDto().set("Schweiz", "CH", "8", "J"));
			countries.add(new LandDto().set("Senegal", "SN", "", "N"));
			countries.add(new LandDto().set("Serbien", "RS", "", "N"));
			countries.add(new LandDto().set("Seychellen", "SC", "", "N"));
			countries.add(new LandDto().set("Sierra Leone", "SL", "", "N"));
			countries.add(new LandDto().set("Simbabwe", "ZW", "", "N"));
			countries.add(new LandDto().set("Singapur", "SG", "", "N"));
			countries.add(new LandDto().set("Slowakei", "SK", "", "N"));
			countries.add(new LandDto().set("Slowenien", "SI", "", "N"));
			countries.add(new LandDto().set("Somalia", "SO", "", "N"));
			countries.add(new LandDto().set("Spanien", "ES", "21",
					"J"));
			countries.add(new LandDto().set("Sri Lanka", "LK", "", "N"));
			countries.add(new LandDto().set("St. Kitts und Nevis", "KN", "", "N"));
			countries.add(new LandDto().set("St. Lucia", "LC", "", "N"));
			countries
					.add(new LandDto().set("St. Vincent und die Grenadinen", "VC",
							"", "N"));
			countries.add(new LandDto().set("Südafrika", "ZA", "", "N"));
			countries.add(new LandDto().set("Sudan", "SD", "", "N"));
			countries.add(new LandDto().set("Südsudan", "SS", "", "N"));
			countries.add(new LandDto().set("Suriname", "SR", "", "N"));
			countries.add(new LandDto().set("Swasiland", "SZ", "", "N"));
			countries.add(new LandDto().set("Syrien", "SY", "", "N"));
			countries.add(new LandDto().set("Tadschikistan", "TJ", "", "N"));
			countries.add(new LandDto().set("Tansania", "TZ", "", "N"));
			countries.add(new LandDto().set("Thailand", "TH", "", "N"));
			countries.add(new LandDto().set("Togo", "TG", "", "N"));
			countries.add(new LandDto().set("Tonga", "TO", "", "N"));
			countries.add(new LandDto().set("Trinidad und Tobago", "TT", "", "N"));
			countries.add(new LandDto().set("Tschad", "TD", "", "N"));
			countries.add(new LandDto().set("Tschechien", "CZ", "", "N"));
			countries.add(new LandDto().set("Tunesien", "TN", "", "N"));
			countries.add(new LandDto().set("Türkei", "TR", "", "N"));
			countries.add(new LandDto().set("Turkmenistan", "TM", "", "N"));
			countries.add(new LandDto().set("Tuvalu", "TV", "", "N"));
			countries.add(new LandDto().set("Uganda", "UG", "", "N"));
			countries.add(new LandDto().set("Ukraine", "UA", "", "N"));
			countries.add(new LandDto().set("Ungarn", "HU", "", "N"));
			countries.add(new LandDto().set("Uruguay", "UY", "", "N"));
			countries.add(new LandDto().set("Usbekistan", "UZ", "", "N"));
			countries.add(new LandDto().set("Vanuatu", "VU", "", "N"));
			countries.add(new LandDto().set("Vatikanstadt", "VA", "", "N"));
			countries.add(new LandDto().set("Venezuela", "VE", "", "N"));
			countries.add(new LandDto().set("Vereinigte Arabische Emirate", "AE",
					"", "N"));
			countries.add(new LandDto().set("Vereinigte Staaten", "US", "", "N"));
			countries.add(new LandDto().set("Vereinigtes Königreich", "GB", "", "N"));
			countries.add(new LandDto().set("Vietnam", "VN", "", "N"));
			countries.add(new LandDto().set("Weißrussland", "BY", "", "N"));
			countries.add(new LandDto().set("Westsahara", "EH", "", "N"));
			countries.add(
					new LandDto().set("Zentralafrikanische Republik", "CF", "",
							"N"));
			countries.add(new LandDto().set("Zypern", "CY", "", "N"));
		}
		// Runs on both the loaded and the default list. Names read from the file are therefore
		// overwritten for every code that localizeNames handles; entries with other codes keep
		// their stored name.
		localizeNames();
		// Sorting comes after the renaming, so the order is computed on the renamed entries.
		// Swapping the two calls would leave the list ordered on the names as they were before
		// translation.
		sortCountries();
	}

	/**
	 * Maps each entry's ISO code to a text ID and sets the name to context.translateId of that ID.
	 * The IDs rise by one from 1089 for AF, following the default list's order with DE left out;
	 * DE is checked last, with 1283. For example, an entry with code "CH" gets translateId(1234).
	 * Only the first matching branch applies, and a code without a branch keeps its name. An entry
	 * whose getIso2() is null makes equals throw NullPointerException, which escapes the
	 * constructor.
	 */
	private void localizeNames() {
		for (LandDto land : (List<LandDto>) countries) {
			// Codes are compared case-sensitively with String.equals. A stored code such as "de"
			// matches no branch and keeps its name. Adding a country means adding a branch here
			// together with a text ID that context can translate.
			if (land.getIso2().equals("AF"))
				land.setName(context.translateId(1089));
			else if (land.getIso2().equals("EG"))
				land.setName(context.translateId(1090));
			else if (land.getIso2().equals("AL"))
				land.setName(context.translateId(1091));
			else if (land.getIso2().equals("DZ"))
				land.setName(context.translateId(1092));
			else if (land.getIso2().equals("AD"))
				land.setName(context.translateId(1093));
			else if (land.getIso2().equals("AO"))
				land.setName(context.translateId(1094));
			else if (land.getIso2().equals("AG"))
				land.setName(context.translateId(1095));
			else if (land.getIso2().equals("GQ"))
				land.setName(context.translateId(1096));
			else if (land.getIso2().equals("AR"))
				land.setName(context.translateId(1097));
			else if (land.getIso2().equals("AM"))
				land.setName(context.translateId(1098));
			else if (land.getIso2().equals("AZ"))
				land.setName(context.translateId(1099));
			else if (land.getIso2().equals("ET"))
				land.setName(context.translateId(1100));
			else if (land.getIso2().equals("AU"))
				land.setName(context.translateId(1101));
			else if (land.getIso2().equals("BS"))
				land.setName(context.translateId(1102));
			else if (land.getIso2().equals("BH"))
				land.setName(context.translateId(1103));
			else if (land.getIso2().equals("BD"))
				land.setName(context.translateId(1104));
			else if (land.getIso2().equals("BB"))
				land.setName(context.translateId(1105));
			else if (land.getIso2().equals("BE"))
				land.setName(context.translateId(1106));
			else if (land.getIso2().equals("BZ"))
				land.setName(context.translateId(1107));
			else if (land.getIso2().equals("BJ"))
				land.setName(context.translateId(1108));
			else if (land.getIso2().equals("BT"))
				land.setName(context.translateId(1109));
			else if (land.getIso2().equals("BO"))
				land.setName(context.translateId(1110));
			else if (land.getIso2().equals("BA"))
				land.setName(context.translateId(1111));
			else if (land.getIso2().equals("BW"))
				land.setName(context.translateId(1112));
			else if (land.getIso2().equals("BR"))
				land.setName(context.translateId(1113));
			else if (land.getIso2().equals("BN"))
				land.setName(context.translateId(1114));
			else if (land.getIso2().equals("BG"))
				land.setName(context.translateId(1115));
			else if (land.getIso2().equals("BF"))
				land.setName(context.translateId(1116));
			else if (land.getIso2().equals("BI"))
				land.setName(context.translateId(1117));
			else if (land.getIso2().equals("CL"))
				land.setName(context.translateId(1118));
			else if (land.getIso2().equals("CN"))
				land.setName(context.translateId(1119));
			else if (land.getIso2().equals("CR"))
				land.setName(context.translateId(1120));
			else if (land.getIso2().equals("DK"))
				land.setName(context.translateId(1121));
			else if (land.getIso2().equals("DM"))
				land.setName(context.translateId(1122));
			else if (land.getIso2().equals("DO"))
				land.setName(context.translateId(1123));
			else if (land.getIso2().equals("DJ"))
				land.setName(context.translateId(1124));
			else if (land.getIso2().equals("EC"))
				land.setName(context.translateId(1125));
			else if (land.getIso2().equals("SV"))
				land.setName(context.translateId(1126));
			else if (land.getIso2().equals("CI"))
				land.setName(context.translateId(1127));
			else if (land.getIso2().equals("ER"))
				land.setName(context.translateId(1128));
			else if (land.getIso2().equals("EE"))
				land.setName(context.translateId(1129));
			else if (land.getIso2().equals("FJ"))
				land.setName(context.translateId(1130));
			else if (land.getIso2().equals("FI"))
				land.setName(context.translateId(1131));
			else if (land.getIso2().equals("FR"))
				land.setName(context.translateId(1132));
			else if (land.getIso2().equals("GA"))
				land.setName(context.translateId(1133));
			else if (land.getIso2().equals("GM"))
				land.setName(context.translateId(1134));
			else if (land.getIso2().equals("GE"))
				land.setName(context.translateId(1135));
			else if (land.getIso2().equals("GH"))
				land.setName(context.translateId(1136));
			else if (land.getIso2().equals("GD"))
				land.setName(context.translateId(1137));
			else if (land.getIso2().equals("GR"))
				land.setName(context.translateId(1138));
			else if (land.getIso2().equals("GT"))
				land.setName(context.translateId(1139));
			else if (land.getIso2().equals("GN"))
				land.setName(context.translateId(1140));
			else if (land.getIso2().equals("GW"))
				land.setName(context.translateId(1141));
			else if (land.getIso2().equals("GY"))
				land.setName(context.translateId(1142));
			else if (land.getIso2().equals("HT"))
				land.setName(context.translateId(1143));
			else if (land.getIso2().equals("HN"))
				land.setName(context.translateId(1144));
			else if (land.getIso2().equals("IN"))
				land.setName(context.translateId(1145));
			else if (land.getIso2().equals("ID"))
				land.setName(context.translateId(1146));
			else if (land.getIso2().equals("IQ"))
				land.setName(context.translateId(1147));
			else if (land.getIso2().equals("IR"))
				land.setName(context.translateId(1148));
			else if (land.getIso2().equals("IE"))
				land.setName(context.translateId(1149));
			else if (land.getIso2().equals("IS"))
				land.setName(context.translateId(1150));
			else if (land.getIso2().equals("IL"))
				land.setName(context.translateId(1151));
			else if (land.getIso2().equals("IT"))
				land.setName(context.translateId(1152));
			else if (land.getIso2().equals("JM"))
				land.setName(context.translateId(1153));
			else if (land.getIso2().equals("JP"))
				land.setName(context.translateId(1154));
			else if (land.getIso2().equals("YE"))
				land.setName(context.translateId(1155));
			else if (land.getIso2().equals("JO"))
				land.setName(context.translateId(1156));
			else if (land.getIso2().equals("KH"))
				land.setName(context.translateId(1157));
			else if (land.getIso2().equals("CM"))
				land.setName(context.translateId(1158));
			else if (land.getIso2().equals("CA"))
				land.setName(context.translateId(1159));
			else if (land.getIso2().equals("CV"))
				land.setName(context.translateId(1160));
			else if (land.getIso2().equals("KZ"))
				land.setName(context.translateId(1161));
			else if (land.getIso2().equals("QA"))
				land.setName(context.translateId(1162));
			else if (land.getIso2().equals("KE"))
				land.setName(context.translateId(1163));
			else if (land.getIso2().equals("KG"))
				land.setName(context.translateId(1164));
			else if (land.getIso2().equals("KI"))
				land.setName(context.translateId(1165));
			else if (land.getIso2().equals("CO"))
				land.setName(context.translateId(1166));
			else if (land.getIso2().equals("KM"))
				land.setName(context.translateId(1167));
			else if (land.getIso2().equals("CD"))
				land.setName(context.translateId(1168));
			else if (land.getIso2().equals("KP"))
				land.setName(context.translateId(1169));
			else if (land.getIso2().equals("KR"))
				land.setName(context.translateId(1170));
			else if (land.getIso2().equals("HR"))
				land.setName(context.translateId(1171));
			else if (land.getIso2().equals("CU"))
				land.setName(context.translateId(1172));
			else if (land.getIso2().equals("KW"))
				land.setName(context.translateId(1173));
			else if (land.getIso2().equals("LA"))
				land.setName(context.translateId(1174));
			else if (land.getIso2().equals("LS"))
				land.setName(context.translateId(1175));
			else if (land.getIso2().equals("LV"))
				land.setName(context.translateId(1176));
			else if (land.getIso2().equals("LB"))
				land.setName(context.translateId(1177));
			else if (land.getIso2().equals("LR"))
				land.setName(context.translateId(1178));
			else if (land.getIso2().equals("LY"))
				land.setName(context.translateId(1179));
			else if (land.getIso2().equals("LI"))
				land.setName(context.translateId(1180));
			else if (land.getIso2().equals("LT"))
				land.setName(context.translateId(1181));
			else if (land.getIso2().equals("LU"))
				land.setName(context.translateId(1182));
			else if (land.getIso2().equals("MG"))
				land.setName(context.translateId(1183));
			else if (land.getIso2().equals("MW"))
				land.setName(context.translateId(1184));
			else if (land.getIso2().equals("MY"))
				land.setName(context.translateId(1185));
			else if (land.getIso2().equals("MV"))
				land.setName(context.translateId(1186));
			else if (land.getIso2().equals("ML"))
				land.setName(context.translateId(1187));
			else if (land.getIso2().equals("MT"))
				land.setName(context.translateId(1188));
			else if (land.getIso2().equals("MA"))
				land.setName(context.translateId(1189));
			else if (land.getIso2().equals("MH"))
				land.setName(context.translateId(1190));
			else if (land.getIso2().equals("MR"))
				land.setName(context.translateId(1191));
			else if (land.getIso2().equals("MU"))
				land.setName(context.translateId(1192));
			else if (land.getIso2().equals("MK"))
				land.setName(context.translateId(1193));
			else if (land.getIso2().equals("MX"))
				land.setName(context.translateId(1194));
			else if (land.getIso2().equals("FM"))
				land.setName(context.translateId(1195));
			else if (land.getIso2().equals("MD"))
				land.setName(context.translateId(1196));
			else if (land.getIso2().equals("MC"))
				land.setName(context.translateId(1197));
			else if (land.getIso2().equals("MN"))
				land.setName(context.translateId(1198));
			else if (land.getIso2().equals("ME"))
				land.setName(context.translateId(1199));
			else if (land.getIso2().equals("MZ"))
				land.setName(context.translateId(1200));
			else if (land.getIso2().equals("MM"))
				land.setName(context.translateId(1201));
			else if (land.getIso2().equals("NA"))
				land.setName(context.translateId(1202));
			else if (land.getIso2().equals("NR"))
				land.setName(context.translateId(1203));
			else if (land.getIso2().equals("NP"))
				land.setName(context.translateId(1204));
			else if (land.getIso2().equals("NZ"))
				land.setName(context.translateId(1205));
			else if (land.getIso2().equals("NI"))
				land.setName(context.translateId(1206));
			else if (land.getIso2().equals("NL"))
				land.setName(context.translateId(1207));
			else if (land.getIso2().equals("NE"))
				land.setName(context.translateId(1208));
			else if (land.getIso2().equals("NG"))
				land.setName(context.translateId(1209));
			else if (land.getIso2().equals("NO"))
				land.setName(context.translateId(1210));
			else if (land.getIso2().equals("OM"))
				land.setName(context.translateId(1211));
			else if (land.getIso2().equals("AT"))
				land.setName(context.translateId(1212));
			else if (land.getIso2().equals("TL"))
				land.setName(context.translateId(1213));
			else if (land.getIso2().equals("PK"))
				land.setName(context.translateId(1214));
			else if (land.getIso2().equals("PS"))
				land.setName(context.translateId(1215));
			else if (land.getIso2().equals("PW"))
				land.setName(context.translateId(1216));
			else if (land.getIso2().equals("PA"))
				land.setName(context.translateId(1217));
			else if (land.getIso2().equals("PG"))
				land.setName(context.translateId(1218));
			else if (land.getIso2().equals("PY"))
				land.setName(context.translateId(1219));
			else if (land.getIso2().equals("PE"))
				land.setName(context.translateId(1220));
			else if (land.getIso2().equals("PH"))
				land.setName(context.translateId(1221));
			else if (land.getIso2().equals("PL"))
				land.setName(context.translateId(1222));
			else if (land.getIso2().equals("PT"))
				land.setName(context.translateId(1223));
			else if (land.getIso2().equals("RW"))
				land.setName(context.translateId(1224));
			else if (land.getIso2().equals("RO"))
				land.setName(context.translateId(1225));
			else if (land.getIso2().equals("RU"))
				land.setName(context.translateId(1226));
			else if (land.getIso2().equals("SB"))
				land.setName(context.translateId(1227));
			else if (land.getIso2().equals("ZM"))
				land.setName(context.translateId(1228));
			else if (land.getIso2().equals("WS"))
				land.setName(context.translateId(1229));
			else if (land.getIso2().equals("SM"))
				land.setName(context.translateId(1230));
			else if (land.getIso2().equals("ST"))
				land.setName(context.translateId(1231));
			else if (land.getIso2().equals("SA"))
				land.setName(context.translateId(1232));
			else if (land.getIso2().equals("SE"))
				land.setName(context.translateId(1233));
			else if (land.getIso2().equals("CH"))
				land.setName(context.translateId(1234));
			else if (land.getIso2().equals("SN"))
				land.setName(context.translateId(1235));
			else if (land.getIso2().equals("RS"))
				land.setName(context.translateId(1236));
			else if (land.getIso2().equals("SC"))
				land.setName(context.translateId(1237));
			else if (land.getIso2().equals("SL"))
				land.setName(context.translateId(1238));
			else if (land.getIso2().equals("ZW"))
				land.setName(context.translateId(1239));
			else if (land.getIso2().equals("SG"))
				land.setName(context.translateId(1240));
			else if (land.getIso2().equals("SK"))
				land.setName(context.translateId(1241));
			else if (land.getIso2().equals("SI"))
				land.setName(context.translateId(1242));
			else if (land.getIso2().equals("SO"))
				land.setName(context.translateId(1243));
			else if (land.getIso2().equals("ES"))
				land.setName(context.translateId(1244));
			else if (land.getIso2().equals("LK"))
				land.setName(context.translateId(1245));
			else if (land.getIso2().equals("KN"))
				land.setName(context.translateId(1246));
			else if (land.getIso2().equals("LC"))
				land.setName(context.translateId(1247));
			else if (land.getIso2().equals("VC"))
				land.setName(context.translateId(1248));
			else if (land.getIso2().equals("ZA"))
				land.setName(context.translateId(1249));
			else if (land.getIso2().equals("SD"))
				land.setName(context.translateId(1250));
			else if (land.getIso2().equals("SS"))
				land.setName(context.translateId(1251));
			else if (land.getIso2().equals("SR"))
				land.setName(context.translateId(1252));
			else if (land.getIso2().equals("SZ"))
				land.setName(context.translateId(1253));
			else if (land.getIso2().equals("SY"))
				land.setName(context.translateId(1254));
			else if (land.getIso2().equals("TJ"))
				land.setName(context.translateId(1255));
			else if (land.getIso2().equals("TZ"))
				land.setName(context.translateId(1256));
			else if (land.getIso2().equals("TH"))
				land.setName(context.translateId(1257));
			else if (land.getIso2().equals("TG"))
				land.setName(context.translateId(1258));
			else if (land.getIso2().equals("TO"))
				land.setName(context.translateId(1259));
			else if (land.getIso2().equals("TT"))
				land.setName(context.translateId(1260));
			else if (land.getIso2().equals("TD"))
				land.setName(context.translateId(1261));
			else if (land.getIso2().equals("CZ"))
				land.setName(context.translateId(1262));
			else if (land.getIso2().equals("TN"))
				land.setName(context.translateId(1263));
			else if (land.getIso2().equals("TR"))
				land.setName(context.translateId(1264));
			else if (land.getIso2().equals("TM"))
				land.setName(context.translateId(1265));
			else if (land.getIso2().equals("TV"))
				land.setName(context.translateId(1266));
			else if (land.getIso2().equals("UG"))
				land.setName(context.translateId(1267));
			else if (land.getIso2().equals("UA"))
				land.setName(context.translateId(1268));
			else if (land.getIso2().equals("HU"))
				land.setName(context.translateId(1269));
			else if (land.getIso2().equals("UY"))
				land.setName(context.translateId(1270));
			else if (land.getIso2().equals("UZ"))
				land.setName(context.translateId(1271));
			else if (land.getIso2().equals("VU"))
				land.setName(context.translateId(1272));
			else if (land.getIso2().equals("VA"))
				land.setName(context.translateId(1273));
			else if (land.getIso2().equals("VE"))
				land.setName(context.translateId(1274));
			else if (land.getIso2().equals("AE"))
				land.setName(context.translateId(1275));
			else if (land.getIso2().equals("US"))
				land.setName(context.translateId(1276));
			else if (land.getIso2().equals("GB"))
				land.setName(context.translateId(1277));
			else if (land.getIso2().equals("VN"))
				land.setName(context.translateId(1278));
			else if (land.getIso2().equals("BY"))
				land.setName(context.translateId(1279));
			else if (land.getIso2().equals("EH"))
				land.setName(context.translateId(1280));
			else if (land.getIso2().equals("CF"))
				land.setName(context.translateId(1281));
			else if (land.getIso2().equals("CY"))
				land.setName(context.translateId(1282));
			else if (land.getIso2().equals("DE"))
				land.setName(context.translateId(1283));
		}
	}

	/**
	 * Scans the sorted list for the entry whose ISO code equals the code in context's settings. It
	 * returns that list element itself, so edits to it are written by save. The first match wins,
	 * so with duplicate codes the earlier entry in sort order is returned.
	 */
	public final LandDto getCurrentCountry() {
		for (LandDto land : (List<LandDto>) countries) {
			// getSettings() is read again on every iteration, so a settings change is seen without
			// rebuilding the repository. If the settings code is null, equals returns false for
			// every entry and control falls through to the fallback below.
			if (land.getIso2().equals(context.getSettings().getLandIso2()))
				return land;
		}
		// Reached on an empty list or when no code matches; the caller gets no exception, only
		// this log line.
		InvoiceHtmlBuilder.logMessage("getCurLand: Land not found.");
		// The fallback has all four fields set to empty strings and is not added to the list, so
		// changes to it are never saved.
		return new LandDto().set("", "", "", "");
	}

	/**
	 * Returns the internal list itself, not a copy. The raw list is returned as List<LandDto> with
	 * an unchecked conversion, and no element type is checked.
	 */
	public final List<LandDto> getCountries() {
		return countries;
	}

	/**
	 * Writes the current list to the same key the constructor reads.
	 */
	public final void save() {
		// Sorting first makes the stored file keep the sorted order even if callers appended
		// entries through getCountries.
		sortCountries();
		// Because localizeNames already replaced the names in memory, the file holds the
		// translated names. The next load overwrites them again for every code that has a branch.
		XmlPersistence.saveXml("DATA037", countries);
	}

	private void sortCountries() {
		// Collections.sort reorders the list in place and is stable, so entries the comparator
		// treats as equal keep their relative order. LandComparator receives this repository; what
		// it reads from it is up to that class.
		Collections.sort(countries, new LandComparator(this));
	}

	/**
	 * Returns all VertragslastschriftDto records as a raw list. When Database does not yet report
	 * the VERTRAGSLAST table, it creates the table, registers it and inserts every record stored
	 * under XML key "DATA045". It then returns that migrated list, with each element's ID set by
	 * insertContract. Otherwise it returns a new list read from the table. If the XML file is
	 * missing, the migration inserts nothing and an empty list comes back.
	 */
	public static List loadContracts() {
		List vertraglaslsm = new ArrayList<>();
		// Whether migration runs depends only on this registry check, not on whether the table
		// physically exists. CREATE TABLE IF NOT EXISTS keeps the create step harmless when the
		// table is already there.
		if (!Database.hasTable("VERTRAGSLAST")) {
			// The Statement is not closed here; its lifetime depends on the connection that
			// Database manages.
			try {
				Statement catalogStatement = Database.getConnection()
						.createStatement();
				// Every data column is VARCHAR, including the amount and the flag. ID_H2 is
				// generated starting at 1 with step 1, and insertContract reads it back as the
				// record's ID.
				catalogStatement
						.executeUpdate("CREATE TABLE IF NOT EXISTS VERTRAGSLAST("
								+ "ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
								+ "nummer VARCHAR,"
								+ "createTimestamp VARCHAR,"
								+ "vertragsnummer VARCHAR,"
								+ "abrechnungsnummer VARCHAR,"
								+ "rechnungsnummer VARCHAR,"
								+ "mandant VARCHAR,"
								+ "inhaber VARCHAR,"
								+ "iban VARCHAR,"
								+ "bic VARCHAR,"
								+ "bank VARCHAR,"
								+ "betrag VARCHAR,"
								+ "waehrung VARCHAR,"
								+ "sequenz VARCHAR,"
								+ "dtSignatur VARCHAR,"
								+ "verwendungszweck VARCHAR,"
								+ "generiert VARCHAR,"
								+ "dateiName VARCHAR)");
				// Runs only when the CREATE succeeded. If the CREATE throws, addTable is skipped
				// and the catch logs the error, but the migration below still runs.
				Database.addTable("VERTRAGSLAST");
			} catch (SQLException e) {
				InvoiceHtmlBuilder
						.logMessage("Error in createTabelleIfNotExists: (VERTRAGSLAST)\n"
								+ e);
			}

			// Move entries from the old file storage into the new table
			InvoiceHtmlBuilder.logMessage("Migration started: H2_Vertraglast");
			// The migration runs whenever the table was not registered, even if the create step
			// failed just above.
			try {
				// The stored object is cast to a raw List, and each element is cast to
				// VertragslastschriftDto in the loop. An element of another type raises
				// ClassCastException, which is not caught here.
				vertraglaslsm = (List) XmlPersistence.loadXml("DATA045");
			} catch (FileNotFoundException e) {
				// On a missing file the list stays the empty ArrayList created above, so the loop
				// below does nothing and the empty list is returned.
				InvoiceHtmlBuilder.logMessage("Error-Migration: H2_Vertraglast-1");
			}
			// Records are inserted one at a time. insertContract stores the generated ID on the
			// same object, so the returned list carries IDs that updateContract can use. A failed
			// insert is only logged, and the loop goes on with the next record.
			for (VertragslastschriftDto vertragslsm : (List<VertragslastschriftDto>) vertraglaslsm)
				insertContract(vertragslsm);
			// Logged even when inserts failed or no file existed, so this line alone does not show
			// that any records were migrated.
			InvoiceHtmlBuilder.logMessage("Migration is done: H2_Vertraglast");

		} else
			vertraglaslsm = selectContracts();
		// After a migration, the list comes from the XML file, not from re-reading the table, so
		// its order is the file's order.
		return vertraglaslsm;
	}

	/**
	 * Inserts one record and writes the generated ID_H2 back into it via setIdLatschrift. The
	 * amount is stored as its toString text and the flag as "1" or "0". A SQLException is logged
	 * and printed, and the record keeps its earlier ID. A null amount makes toString throw
	 * NullPointerException, which is not caught here.
	 */
	public static void insertContract(VertragslastschriftDto vertragslsm) {
		try {
			// RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below returns the
			// auto-increment value.
			PreparedStatement insertStatement = Database
					.getConnection()
					.prepareStatement(
							"INSERT INTO VERTRAGSLAST (nummer,createTimestamp,vertragsnummer,abrechnungsnummer,rechnungsnummer,mandant,inhaber,iban,bic,bank,betrag,waehrung,sequenz,dtSignatur,verwendungszweck,generiert,dateiName) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							Statement.RETURN_GENERATED_KEYS);
			// Parameter positions 1 to 17 must follow the column order in the INSERT text; moving
			// one column without its index stores values in the wrong column.
			insertStatement.setString(1, vertragslsm.getNummer());
			insertStatement.setString(2, vertragslsm.getCreateTimestamp());
			insertStatement.setString(3, vertragslsm.getVertragsnummer());
			insertStatement.setString(4, vertragslsm.getAbrechnungsnummer());
			insertStatement.setString(5, vertragslsm.getRechnungsnummer());
			insertStatement.setString(6, vertragslsm.getMandant());
			insertStatement.setString(7, vertragslsm.getInhaber());
			insertStatement.setString(8, vertragslsm.getIban());
			insertStatement.setString(9, vertragslsm.getBic());
			insertStatement.setString(10, vertragslsm.getBank());
			// Stored as text; selectContracts turns it back into an amount with TmBetrag, so the
			// toString form must stay readable by that parser.
			insertStatement.setString(11, vertragslsm.getBetrag().toString());
			insertStatement.setString(12, vertragslsm.getWaehrung());
			insertStatement.setString(13, vertragslsm.getSequenz());
			insertStatement.setString(14, vertragslsm.getDtSignatur());
			insertStatement.setString(15, vertragslsm.getVerwendungszweck());
			// The boolean is encoded as "1" or "0" text, and selectContracts treats only "1" as
			// true.
			if (vertragslsm.isGeneriert())
				insertStatement.setString(16, "1");
			else
				insertStatement.setString(16, "0");
			insertStatement.setString(17, vertragslsm.getDateiName());
			
			insertStatement.executeUpdate();
			// Exactly one row is inserted, so the key result holds one row. next() moves onto it
			// before getInt(1) reads the new ID; the first row inserted into the new table gets 1.
			ResultSet generatedKeys = insertStatement.getGeneratedKeys();
			generatedKeys.next();
			vertragslsm.setIdLatschrift(generatedKeys.getInt(1));

		} catch (SQLException e) {
			// Logged and printed to standard output; the caller gets no signal that the insert
			// failed, apart from the ID not being set.
			InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
			System.out.println("Error in insertInDb: " + e);
		}
	}
	
	/**
	 * Reads every VERTRAGSLAST row into a new VertragslastschriftDto, in whatever order the
	 * database returns them, since the query has no ORDER BY. On SQLException it logs and returns
	 * the records read before the failure, which may be none.
	 */
	public static List selectContracts() {
		
		List vertraglslsm = new ArrayList<>();
		try {
			Statement catalogStatement = Database.getConnection().createStatement();
			// Column positions here are one higher than the INSERT parameters because ID_H2 comes
			// first; for example, nummer is position 2 here but 1 in insertContract.
			ResultSet resultSet =
					catalogStatement
							.executeQuery("SELECT "
									+ "ID_H2,"
									+ "nummer,"
									+ "createTimestamp,"
									+ "vertragsnummer,"
									+ "abrechnungsnummer,"
									+ "rechnungsnummer,"
									+ "mandant,"
									+ "inhaber,"
									+ "iban,"
									+ "bic,"
									+ "bank,"
									+ "betrag,"
									+ "waehrung,"
									+ "sequenz,"
									+ "dtSignatur,"
									+ "verwendungszweck,"
									+ "generiert,"
									+ "dateiName "
									+ "FROM VERTRAGSLAST");
			// Each row yields its own record object, so the returned list shares nothing with any
			// list loadContracts returned earlier.
			while (resultSet.next()) {
				VertragslastschriftDto vertragslsm = new VertragslastschriftDto();
				// Sets the database ID that updateContract later uses in its WHERE clause.
				vertragslsm.setIdLatschrift(resultSet.getInt(1));
				vertragslsm.setNummer(resultSet.getString(2));
				vertragslsm.setCreateTimestamp(resultSet.getString(3));
				vertragslsm.setVertragsnummer(resultSet.getString(4));
				vertragslsm.setAbrechnungsnummer(resultSet.getString(5));
				vertragslsm.setRechnungsnummer(resultSet.getString(6));
				vertragslsm.setMandant(resultSet.getString(7));
				vertragslsm.setInhaber(resultSet.getString(8));
				vertragslsm.setIban(resultSet.getString(9));
				vertragslsm.setBic(resultSet.getString(10));
				vertragslsm.setBank(resultSet.getString(11));
				// Turns the amount text written by insertContract back into an amount through
				// TmBetrag.parseDbToTmbetrag_OhneException.
				vertragslsm.setBetrag(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(12)));
				vertragslsm.setWaehrung(resultSet.getString(13));
				vertragslsm.setSequenz(resultSet.getString(14));
				vertragslsm.setDtSignatur(resultSet.getString(15));
				vertragslsm.setVerwendungszweck(resultSet.getString(16));
				// Any value other than "1", such as "0", gives false. A NULL column makes
				// getString return null, and equals then throws NullPointerException; that is not
				// a SQLException, so it leaves the method instead of being logged.
				if (resultSet.getString(17).equals("1"))
					vertragslsm.setGeneriert(true);
				else
					vertragslsm.setGeneriert(false);
				vertragslsm.setDateiName(resultSet.getString(18));
				vertraglslsm.add(vertragslsm);
			}
		} catch (SQLException e) {
			// The message names the table so that the log shows which read failed.
			String errorString =
					"Error in selectFromDb: " + e + " tabNummer: VERTRAGSLAST";
			InvoiceHtmlBuilder.logMessage(errorString);
			System.out.println(errorString);
		}
		// Always a list, never null, even when the query failed at once.
		return vertraglslsm;

	}
	
	/**
	 * Overwrites all 17 data columns of the row whose ID_H2 equals the record's getIdLatschrift(),
	 * with the same encodings as insertContract. A record that was never inserted, or whose ID
	 * matches no row, updates zero rows without any error. A SQLException is logged and printed,
	 * and the record object is not changed.
	 */
	public static void updateContract(VertragslastschriftDto vertragslsm) {
		try {
			// The SET list uses the same column order as the INSERT, so parameters 1 to 17 line up
			// with insertContract's.
			PreparedStatement insertStatement = Database.getConnection().prepareStatement("UPDATE VERTRAGSLAST SET "
									+ "nummer=?,"
									+ "createTimestamp=?,"
									+ "vertragsnummer=?,"
									+ "abrechnungsnummer=?,"
									+ "rechnungsnummer=?,"
									+ "mandant=?,"
									+ "inhaber=?,"
									+ "iban=?,"
									+ "bic=?,"
									+ "bank=?,"
									+ "betrag=?,"
									+ "waehrung=?,"
									+ "sequenz=?,"
									+ "dtSignatur=?,"
									+ "verwendungszweck=?,"
									+ "generiert=?,"
									+ "dateiName=?"
									+ " WHERE ID_H2=?");
			insertStatement.setString(1, vertragslsm.getNummer());
			insertStatement.setString(2, vertragslsm.getCreateTimestamp());
			insertStatement.setString(3, vertragslsm.getVertragsnummer());
			insertStatement.setString(4, vertragslsm.getAbrechnungsnummer());
			insertStatement.setString(5, vertragslsm.getRechnungsnummer());
			insertStatement.setString(6, vertragslsm.getMandant());
			insertStatement.setString(7, vertragslsm.getInhaber());
			insertStatement.setString(8, vertragslsm.getIban());
			insertStatement.setString(9, vertragslsm.getBic());
			insertStatement.setString(10, vertragslsm.getBank());
			// As in insertContract, a null amount throws NullPointerException here, outside the
			// SQLException handling.
			insertStatement.setString(11, vertragslsm.getBetrag().toString());
			insertStatement.setString(12, vertragslsm.getWaehrung());
			insertStatement.setString(13, vertragslsm.getSequenz());
			insertStatement.setString(14, vertragslsm.getDtSignatur());
			insertStatement.setString(15, vertragslsm.getVerwendungszweck());
			if (vertragslsm.isGeneriert())
				insertStatement.setString(16, "1");
			else
				insertStatement.setString(16, "0");
			insertStatement.setString(17, vertragslsm.getDateiName());
			// The ID is the 18th parameter because the WHERE clause follows the 17 SET columns. It
			// must be the value that insertContract or selectContracts stored on the record.
			insertStatement.setInt(18, vertragslsm.getIdLatschrift());
			
			// The returned row count is ignored, so callers cannot tell whether a row was actually
			// changed.
			insertStatement.executeUpdate();
			
		} catch (SQLException e) {
			// Failures are reported the same way as in insertContract: logged and printed, with
			// nothing returned to the caller.
			InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
			System.out.println("Error in insertInDb: " + e);
		}
	}
}
