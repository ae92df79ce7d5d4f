package dordeto.fromTemplate;

/**
 * Answer handed back to a dialog's reply callback: a kind, the text to show and a status, "0"
 * when the request succeeded; the optional detail code defaults to "0".
 */
public final class ResultMessage {
    private String kind;
    private String message;
    private String status;
    private String detail;

    public ResultMessage(String kind, String message, String status) {
        this(kind, message, status, "0");
    }

    /**
     * All fields are set only here; there are no setters.
     */
    public ResultMessage(String kind, String message, String status, String detail) {
        this.kind = kind;
        this.message = message;
        this.status = status;
        this.detail = detail;
    }

    public String getKind() {
        return kind;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Only the exact status "0" is success; null or any other value counts as failure.
     */
    public boolean isSuccess() {
        return "0".equals(status);
    }
}
