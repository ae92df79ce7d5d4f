package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse press to the owning MerkmalPanel; clicks and releases are ignored.
 */
final class ForwardingMouseAdapter extends MouseAdapter{
    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingMouseAdapter object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingMouseAdapter(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public final void mousePressed(MouseEvent event) {
        this.owner.selectFromTable(event);
    }
}
