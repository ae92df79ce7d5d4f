package dordeto.ui3;

// Wertespeicher fuer einen Text und eine Zahl

public final class ValueHolder {

    public final String getText() {return text;}

    public final void setText(String value) {text = value;}

    public final int getCount() {return count;}

    public final void setCount(int value) {count = value;}

    private String text = "";
    private int count = 0;
}
