/*
 * Holds two texts and four TmBetrag amounts for one statistics entry, without any computation of
 * its own. Fields start as empty strings and new TmBetrag objects, so getters return non-null
 * until a setter stores null.
 */
package dordeto.statistik;

import dordeto.dto.TmBetrag;

public final class StatisticsValues {

	private String firstText = "";
	private String secondText ="";
	/**
	 * Setters store the passed object itself and getters return it, so changing a returned
	 * TmBetrag changes this entry too.
	 */
	private TmBetrag firstAmount = new TmBetrag();
	private TmBetrag secondAmount = new TmBetrag();
	private TmBetrag thirdAmount = new TmBetrag();
	private TmBetrag fourthAmount = new TmBetrag();
	public final String getFirstText() {
		return firstText;
	}
	public final void setFirstText(String firstText) {
		this.firstText = firstText;
	}
	public final String getSecondText() {
		return secondText;
	}
	public final void setSecondText(String secondText) {
		this.secondText = secondText;
	}
	public final TmBetrag getFirstAmount() {
		return firstAmount;
	}
	public final void setFirstAmount(TmBetrag firstAmount) {
		this.firstAmount = firstAmount;
	}
	public final TmBetrag getSecondAmount() {
		return secondAmount;
	}
	public final void setSecondAmount(TmBetrag secondAmount) {
		this.secondAmount = secondAmount;
	}
	public final TmBetrag getThirdAmount() {
		return thirdAmount;
	}
	public final void setThirdAmount(TmBetrag thirdAmount) {
		this.thirdAmount = thirdAmount;
	}
	public final TmBetrag getFourthAmount() {
		return fourthAmount;
	}
	public final void setFourthAmount(TmBetrag fourthAmount) {
		this.fourthAmount = fourthAmount;
	}
	
	
	
	
}
