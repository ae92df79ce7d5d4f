/*
 * Static utilities shared by UI and export code: duration and timestamp formatting, reading and
 * writing UTF-8 text from files and URLs, combo box helpers, dialog placement and ESC handling,
 * int parsing with a fallback, and lookup of translated month and weekday names through
 * Controller.translateId. The I/O helpers catch and log every exception, so callers get an empty
 * or partial string, or no file, instead of an exception. centerDialog expects the dialog to be
 * sized before it is called.
 */
package dordeto.util;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public class Helpers {
    public Helpers() {
    }

    /**
     * Picks one unit by range and truncates toward zero: 59999 gives "59 sec", 90000 gives "1
     * min", and 5400000 gives 90 minutes, which the loop splits into "1 h 30 min". Anything below
     * one second, negative values included, yields "0 sec".
     */
    public static String formatDuration( long ms ) {
        if( ms < 1000 ) {
            return "0 sec";
        } else if( ms < 60000 ) {
            return(ms / 1000) + " sec";
        } else if( ms < 3600000 ) {
            return(ms / 60000) + " min";
        } else {
            long mins = ms / 60000;
            long hours = 0;
            while( mins >= 60 ) {
                mins = mins - 60;
                hours++;
            }
            return hours + " h " + mins + " min";
        }
    }

    /**
     * The name is resolved against the classpath root, so "x.png" is looked up as "/x.png".
     */
    public static ImageIcon loadIcon( String fileName ) {
        java.net.URL imgURL = Helpers.class.getResource( "/" + fileName );
        ImageIcon icon = new javax.swing.ImageIcon( imgURL );
        return icon;
    }


    /**
     * Writes content as UTF-8 and replaces any existing file; on failure the exception is logged
     * at SEVERE and swallowed, so the caller cannot tell that nothing was written.
     */
    public static void writeTextFile( String filename, String content ) {
        try {
            Writer out = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( filename ), "UTF-8" ) );
            out.write( content );
            out.close();
        } catch( Exception ex ) {
            Logger.getLogger( Helpers.class.getName() ).log( Level.SEVERE, null, ex );
        }
    }

    /**
     * Timestamp.toString yields "yyyy-mm-dd hh:mm:ss.f..." in local time and always has a
     * fractional part. Removing dashes and colons, turning the space into an underscore and
     * cutting at the dot gives "yyyymmdd_hhmmss", which is usable in file names.
     */
    public static String timestampNow() {
        java.util.Date date = new java.util.Date();
        java.sql.Timestamp timestamp = new java.sql.Timestamp( date.getTime() );
        String zeit = timestamp.toString();
        zeit = zeit.replace( "-", "" );
        zeit = zeit.replace( " ", "_" );
        zeit = zeit.replace( ":", "" );
        int indexOfPoint = zeit.indexOf( "." );
        return zeit.substring( 0, indexOfPoint );
    }

    /**
     * Delegates with the file's path string, so it shares readTextFile's UTF-8 decoding and error
     * handling.
     */
    public static String readFile( File file ) {
        return Helpers.readTextFile( file.toString() );
    }

    public static void copyUrlToFile( URL src, String dest ) {
        try {
            ReadableByteChannel rbc;
            rbc = Channels.newChannel( src.openStream() );
            FileOutputStream fos = new FileOutputStream( new File( dest ) );
            // One transfer from offset 0 with an unbounded count copies the whole stream into the
            // file, which FileOutputStream has already truncated.
            fos.getChannel().transferFrom( rbc, 0, Long.MAX_VALUE );
            if( rbc != null ){
                rbc.close();
            }
            fos.close();
        } catch( Exception ex ) {
            InvoiceHtmlBuilder.logMessage( "TTF kopieDatei URL error!!!!!!!.\n" + ex.toString() );
        }
    }

    /**
     * Appends "\n" after each line, so CRLF endings become LF and the result ends with a newline
     * even if the file did not. If opening or reading fails, the failure is logged and the text
     * read so far, often "", is returned.
     */
    public static String readTextFile( String filename ){
        StringBuilder sb = new StringBuilder();
        try{
            InputStreamReader isr = new InputStreamReader( new FileInputStream( filename ), "UTF-8" );
            BufferedReader inFile = new BufferedReader( isr );
            String line;
            while( (line = inFile.readLine()) != null ) {
               sb.append( line + "\n" );
            }
            inFile.close();
        }catch( Exception ex ){
            InvoiceHtmlBuilder.logMessage( "Die Datei konnte nicht gelesen werden: " + filename );
        }
        
        return sb.toString();
    }
    
    /**
     * Handles lines as readTextFile does, but reads from the URL's stream; a failure is logged
     * with the URL and the text read so far is returned.
     */
    public static String readTextFromUrl( URL url ){
        StringBuilder sb = new StringBuilder();
        try{
            InputStreamReader isr = new InputStreamReader( url.openStream(), "UTF-8" );
            BufferedReader inFile = new BufferedReader( isr );
            String line;
            while( (line = inFile.readLine()) != null ) {
               sb.append( line + "\n" );
            }
            inFile.close();
        }catch( Exception ex ){
            InvoiceHtmlBuilder.logMessage( "Die Datei konnte nicht gelesen werden, URL: " + url );
        }
        
        return sb.toString();
    }

    /**
     * An editable box returns the editor's current item, so text that was typed but not committed
     * counts; otherwise the selected item's text, or "" when nothing is selected.
     */
    public static String getComboText( final JComboBox cb ) {
        if( cb.isEditable() ) {
            return cb.getEditor().getItem().toString();
        } else {
            if( cb.getSelectedItem() == null ) {
                return "";
            } else {
                return cb.getSelectedItem().toString();
            }
        }
    }

    /**
     * Selects the first item equal to text, so later duplicates are never chosen; with no match,
     * text is appended and, being last, selected.
     */
    public static void selectOrAddItem( String text, JComboBox cb ) {
        for( int i = 0; i < cb.getItemCount(); i++ ) {
            if( text.equals(cb.getItemAt( i )) ) {
                cb.setSelectedIndex( i );
                return;
            }
        }
        cb.addItem( text );
        cb.setSelectedIndex( cb.getItemCount() - 1 );
    }

    /**
     * Makes the given dialog close on ESC-key press.
     * @param dialog the dialog to make close on ESC
     */
    public static void bindEscapeToClose( final JDialog dialog ) {
        final ActionListener closer = new DialogCloser(dialog);            
        // Dialog mit ESC schliessen.
        KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
        // WHEN_IN_FOCUSED_WINDOW makes ESC fire whichever component inside the dialog has focus;
        // the closer only hides the dialog, so it can be shown again.
        dialog.getRootPane().registerKeyboardAction( closer, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    /**
     * Takes a JDialog whose height and width are initialized, and puts it in the middle of the screen.
     * @param dialog JDialog
     */
    public static void centerDialog( final JDialog dialog ) {
        final Toolkit tk = Toolkit.getDefaultToolkit();
        final Dimension dim = tk.getScreenSize();
        // Centred on the toolkit's screen size: a 400-pixel-wide dialog on a 1920-pixel screen
        // gets x = 760. An unsized dialog would be centred by its top-left corner.
        int xPos = (dim.width - dialog.getWidth()) / 2;
        int yPos = (dim.height - dialog.getHeight()) / 2;
        dialog.setLocation( xPos, yPos );
        
        // On Linux x is recomputed from the width of the first screen device only, while y keeps
        // the toolkit-based value.
        if( Controller.isLinux() ){
            final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = ge.getScreenDevices();
            if( gs.length > 0 ){
                xPos = (gs[0].getDefaultConfiguration().getBounds().width - dialog.getWidth()) / 2;
                //assumo che i 2 screen abbiano la stessa height
                dialog.setLocation( xPos, yPos );
            }
        }
        else{
            dialog.setLocation( xPos, yPos );
        }
        
        // Added before the dialog is shown, so its windowOpened callback can still fire.
        if( Controller.isMac() ){
            // siehe DialogFocusListener
            dialog.addWindowListener( new DialogFocusListener(dialog));
        }
    }

    /**
     * Any parse failure, including null, surrounding spaces or values outside the int range,
     * returns defaultValue: "42" gives 42, while " 42" and "4.2" give the default.
     */
    public static int parseIntOrDefault( String text, int defaultValue ) {
        int rc = defaultValue;
        try {
            rc = Integer.parseInt( text );
        } catch( Exception e ) {
            // Nothing to do here.
        }
        return rc;
    }

    /**
     * Clears the box first so repeated calls do not duplicate entries; ids are added in the order
     * monthName uses, so month n sits at index n - 1.
     */
    public static void fillMonthBox( Controller controller, JComboBox monatBox ) {
        // controller wird benötigt für translate.
        monatBox.removeAllItems();
        monatBox.addItem( controller.translateId( 41 ) );
        monatBox.addItem( controller.translateId( 42 ) );
        monatBox.addItem( controller.translateId( 43 ) );
        monatBox.addItem( controller.translateId( 44 ) );
        monatBox.addItem( controller.translateId( 45 ) );
        monatBox.addItem( controller.translateId( 46 ) );
        monatBox.addItem( controller.translateId( 47 ) );
        monatBox.addItem( controller.translateId( 48 ) );
        monatBox.addItem( controller.translateId( 49 ) );
        monatBox.addItem( controller.translateId( 50 ) );
        monatBox.addItem( controller.translateId( 51 ) );
        monatBox.addItem( controller.translateId( 52 ) );
    }

    /**
     * Accepts 1 to 12 as in fillMonthBox; any other value, such as a 0-based month 0, yields ""
     * rather than an exception.
     */
    public static String monthName( Controller controller, int monthOfTheYear ) {
        if( monthOfTheYear == 1 ) return controller.translateId( 41 );
        if( monthOfTheYear == 2 ) return controller.translateId( 42 );
        if( monthOfTheYear == 3 ) return controller.translateId( 43 );
        if( monthOfTheYear == 4 ) return controller.translateId( 44 );
        if( monthOfTheYear == 5 ) return controller.translateId( 45 );
        if( monthOfTheYear == 6 ) return controller.translateId( 46 );
        if( monthOfTheYear == 7 ) return controller.translateId( 47 );
        if( monthOfTheYear == 8 ) return controller.translateId( 48 );
        if( monthOfTheYear == 9 ) return controller.translateId( 49 );
        if( monthOfTheYear == 10 ) return controller.translateId( 50 );
        if( monthOfTheYear == 11 ) return controller.translateId( 51 );
        if( monthOfTheYear == 12 ) return controller.translateId( 52 );
        return "";
    }

    /**
     * Accepts 1 to 7, mapped to consecutive translation ids; any other value yields "".
     */
    public static String weekdayName( Controller controller, int dayOfTheWeek ) {
        if( dayOfTheWeek == 1 ) return controller.translateId( 1296 );
        if( dayOfTheWeek == 2 ) return controller.translateId( 1297 );
        if( dayOfTheWeek == 3 ) return controller.translateId( 1298 );
        if( dayOfTheWeek == 4 ) return controller.translateId( 1299 );
        if( dayOfTheWeek == 5 ) return controller.translateId( 1300 );
        if( dayOfTheWeek == 6 ) return controller.translateId( 1301 );
        if( dayOfTheWeek == 7 ) return controller.translateId( 1302 );
        return "";
    }

    /**
     * Removes the Text between the startToken and the endToken, including the tokens themselves.
     */
    public static String removeBetween( String text, String startToken, String endToken ) {
        // Each token's first occurrence is found on its own, and only one span is removed:
        // "a<x>b</x>c<x>d</x>" with "<x>" and "</x>" gives "ac<x>d</x>". If either token is
        // missing, the text comes back unchanged.
        String result = text;
        int start = text.indexOf( startToken );
        int end = text.indexOf( endToken );
        if( start != -1 && end != -1 ) {
            result = text.substring( 0, start ) + text.substring( end + endToken.length() );
        }
        return result;
    }
}
