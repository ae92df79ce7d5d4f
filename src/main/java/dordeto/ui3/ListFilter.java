package dordeto.ui3;

/**Filterbedingung aus Suchtext, Spaltenindex und Anzahl
	 */
	public final class ListFilter {
		/**
		 * Starts empty and at column 0 so that a new filter matches without any restriction.
		 */
		private String text = "";//Text des Suchbegriffs
		private int index = 0;//Index der Tabellenspalte
		/**
		 * Stored as given; this class does not check it against the text or the index.
		 */
		private int count = 0;//Anzahl


		public final String getText() {
			return text;
		}

		public final void setText(String value) {
			text = value;
		}

		public final int getIndex() {
			return index;
		}

		public final void setIndex(int value) {
			index = value;
		}

		public final int getCount() {
			return count;
		}

		public final void setCount(int value) {
			count = value;
		}
	}
