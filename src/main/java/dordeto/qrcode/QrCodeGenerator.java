package dordeto.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungDto;

/**
 * Generiert QR-Bankcode.
 */
public final class QrCodeGenerator {
    private Controller app;
    private RechnungDto invoice;
    private OutputStream output;

	public QrCodeGenerator(final Controller app, final RechnungDto invoice) {
        this.app = app;
		this.invoice = invoice;
	}

    /**
     * Writes the QR image to a timestamped file in the images directory and returns its path; on
     * an IOException the path is still returned though the file may be missing or empty.
     */
    public final String generateToFile() {
        String filename = InvoiceHtmlBuilder.getTimestampFileSafe() + "_qrcode.png";
        File directory = new File(Controller.getImagesPath());
        directory.mkdirs();
        filename = directory + File.separator + filename;
        try {
        	final String beguenstigter = invoice.getBankdatenInhaber();
        	final String verwendungszweck = invoice.getVerwendungszweck();
            final String iban = invoice.getBankdatenKonto();
            final String bic = invoice.getBankdatenBlz();
            // The amount is written as euro and two-digit cent joined by a URL-encoded comma, e.g.
            // 12 and 5 give "12%2C05".
            final String betrag = invoice.getBetragBrutto().getEuro() + "%2C" + invoice.getBetragBrutto().getCent2Stellig();
            
            final String tmpUrl = "bank://singlepaymentsepa?name=";
            // Name, reason, IBAN and BIC are URL-encoded, so characters like "&" in them cannot
            // split the parameters.
            final String kodierterText = tmpUrl + urlEncode(beguenstigter) + "&" + "reason=" + urlEncode(verwendungszweck) + "&" + "iban=" + urlEncode(iban) + "&" + "bic=" + urlEncode(bic) + "&" + "amount=" + betrag;

            // The stream lives in a field because writeQrImage writes to it; it must be opened
            // before that call and closed after.
            output = new FileOutputStream(new File(filename));
            writeQrImage(kodierterText, 200, "png" );   // generiert QR-Code und schreibt in Datei
            output.close();

        } catch (final IOException e) {
            // Fehler beim Schreiben der Datei
        }
        return filename;
    }
    
    /**
     * Generates a 200x200 QR-Code and writes it to the output stream in the given image format.
     * If the generated code cannot be read back, nothing is written.
     *
     * @param url   Encoded value, for example a longer url
     * @param sizeXY    not used, the size is always 200x200
     * @param imageFormat   png, jpg, gif
     */
    private void writeQrImage(final String url, final int sizeXY, final String imageFormat) {
        // Encodes with the highest error correction, draws the matrix pixel by pixel and writes
        // the image only if decoding it yields the same text again.
        try {
            final Hashtable hintMap = new Hashtable();
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);	// hohe Fehlerkorektur

            final QRCodeWriter qrCodeWriter = new QRCodeWriter();
            final BitMatrix bitMatrix = qrCodeWriter.encode( url, BarcodeFormat.QR_CODE, 200, 200, hintMap);
            // The matrix is square, so its width serves for both dimensions.
            final int sizeX = bitMatrix.getWidth();
            
            final BufferedImage img;
            img = new BufferedImage(sizeX, sizeX, BufferedImage.TYPE_INT_RGB);
            img.createGraphics();

            final Graphics2D g = (Graphics2D)img.getGraphics();
            g.setFont(new Font("SansSerif", Font.PLAIN, 18));
            g.setColor(Color.white);
            g.fillRect(0, 0, sizeX, sizeX);
            
            g.setColor(Color.black);
            for( int x = 0; x < sizeX; ++x ) {
                for( int y = 0; y < sizeX; ++y ) {
                    if( bitMatrix.get( x, y ) ) {
                        g.fillRect(x, y, 1, 1);
                    }
                }
            }
            boolean check;
            final Result generatedResult = this.decodeImage(img);
            // Writing is skipped when decoding fails or the text differs, which leaves the file
            // empty.
            if( (generatedResult!= null) && (url!=null) && ( url.equals(generatedResult.getText() )) ) {
                check = true;   // geschafft: QR ist wieder lesbar
            } else {
               check = false;
            }
            if( check ) {
                ImageIO.write( img, imageFormat, output );
            }
        } catch (final Exception e) {
            System.out.println( e.getMessage());
            e.printStackTrace();
        }
    }

    private static String urlEncode(final String value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    /**
     * Decodes the image again to check the generated code.
     * @param image BufferedImage
     * @return  Result of ZXING-Library: Result.getText() returns only text
     */
    private static Result decodeImage(final BufferedImage image) {
        if (image == null) {
            return null;
        }
        try {
            final LuminanceSource source = new BufferedImageLuminanceSource(image);
            final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            final Result result = new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
            return result;
        } catch (final NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
