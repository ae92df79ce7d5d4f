/*
 * Opens a help page in the browser by building an http URL from the text that the dialog's context
 * translates for id 10, a slash and a fixed page name, then passing it to
 * Controller.openUrlInBrowser.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.Controller;

final class HelpListener implements ActionListener {

        private VertragDialog dialog;

    HelpListener(VertragDialog dialog) {
        this.dialog = dialog;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            String urlBase = "http://" + dialog.context.translateId(10) + "/";
            String url = "tutorial_video9_md_vert.html";
            
            String fullUrl = urlBase + url;

            Controller.openUrlInBrowser(dialog.context,fullUrl);
        }
        
    }
