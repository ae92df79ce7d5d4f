/*
 * Prints one small label: an underlined headline and four lines, rotated a quarter turn.
 * printLabel wraps the texts in an instance that is both the Pageable and its single Printable,
 * then shows the print dialog and prints. No text may be null: isEmpty, the AttributedString
 * constructor and drawString each need a string.
 */
package dordeto.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.AttributedString;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class LabelPrinter implements Pageable, Printable
{
  private String   headline;
  private String   line1;
  private String   line2;
  private String   line3;
  private String   line4;
  private PageFormat pageFormat;
  
  private LabelPrinter( Controller app, final String head, final String l1,
                                        final String l2, final String l3, final String l4 )
  {
    super();
    this.headline = head;
    this.line1 = l1;
    this.line2 = l2;
    this.line3 = l3;
    this.line4 = l4;
    
    this.pageFormat = new PageFormat();
    final Paper paper = new Paper();
    // The paper is 3 cm by 9 cm, converted to points at 72 per inch: 3 / 2.54 * 72 ≈ 85.0 by 9 /
    // 2.54 * 72 ≈ 255.1. The imageable area covers the whole sheet.
    paper.setSize  ( 3d / 2.54d * 72d, 9d / 2.54d * 72d );
    paper.setImageableArea( 0, 0, paper.getWidth(), paper.getHeight() );
    
    this.pageFormat.setPaper( paper );
  }

  @Override
  public final int getNumberOfPages()
  {
    return 1;
  }

  @Override
  public final PageFormat getPageFormat( final int pageIndex )
  {
    return this.pageFormat;
  }

  @Override
  public final Printable getPrintable( final int pageIndex )
  {
    return this;
  }

  @Override
  public final int print( final Graphics graphics, 
                          final PageFormat pageFormat, 
                          final int pageIndex ) 
                          {
    final double cx = pageFormat.getImageableX();
    final double cy = pageFormat.getImageableY();
    final double cw = pageFormat.getImageableWidth();
    final double ch = pageFormat.getImageableHeight();
    
    final Graphics2D g2 = ( Graphics2D ) graphics;
    final AffineTransform transform = new AffineTransform();
    transform.rotate( Math.PI / 2d );
    // setTransform replaces the whole transform, including the one set by the print system, so the
    // coordinates below are rotated raw device coordinates. Example: the point (15, -250) maps to
    // (250, 15), so a more negative y lies further right.
    g2.setTransform( transform );
    
    g2.setColor( Color.BLACK );
    g2.setFont( new Font( "Arial", Font.PLAIN, 40 ) );
    
    // 5 lines under each other; an empty second line is filled from the lines below
    if ( this.line2.isEmpty() )
    {
      // Example: lines "A", "", "B", "C" print as "A", "B", "C", "". Because the fields are
      // changed in place, a repeated print call while line2 is still empty shifts again.
      this.line2 = this.line3;
      this.line3 = this.line4;
      this.line4 = "";
    }
    
    final AttributedString astring = new AttributedString( this.headline );
    // An empty headline is skipped because adding attributes to a zero-length AttributedString
    // throws IllegalArgumentException.
    if ( !this.headline.isEmpty() )
    {
      astring.addAttribute( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
      astring.addAttribute( TextAttribute.FONT, new Font( "Serif", Font.PLAIN, 40 ) );

      g2.drawString( astring.getIterator(), 15, -250 );
    }
    
    g2.setFont( new Font( "Arial", Font.PLAIN, 50 ) );
    g2.drawString( this.line1, 15, -190 );
    g2.drawString( this.line2, 15, -140 );
    g2.drawString( this.line3, 15, -90 );
    g2.drawString( this.line4, 15, -40 );
    
    // This is returned for any page index; only getNumberOfPages returning 1 limits the job to one
    // page.
    return Printable.PAGE_EXISTS;
  }
  
  public final static void printLabel( final Controller app,
                                       final String head, final String l1,
                                       final String l2, final String l3, 
                                       final String l4 )
  {
    final PrinterJob job = PrinterJob.getPrinterJob();
    job.setJobName( "Test" );
    job.setPageable( new LabelPrinter( app, head, l1, l2, l3, l4 ) );
    // If the user cancels the dialog, nothing is printed. A print failure is only logged and is
    // not passed to the caller.
    if ( job.printDialog() )
    {
      try
      {
        job.print();
      }
      catch ( final PrinterException ex )
      {
        InvoiceHtmlBuilder.logMessage( "Error by label print: " + ex.toString() );
      }
    }
  }
}
