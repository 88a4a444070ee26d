package org10x10.dam.ui;

import java.applet.Applet;
import java.awt.Component;

import javax.swing.ImageIcon;

public class ImageFactory {

    /**
     * Image directory names, indexed by piece constant. ImageBoard uses index 5 for non-playable
     * squares.
     */
    protected String pa[] = {
        "ds", "ws", "zs", "wd", "zd", "ls"
    };
    /**
     * Available image sizes in pixels. selectImageSize relies on ascending order.
     */
    protected int sa[] = { 10, 15, 23, 35, 53, 80 };

    Applet applet = null;

    /**
     * Returns resource path of the image for piece index n and size s.
     */
    public String getPiecePath(int n, int s) {
        // For example, n = 1 and s = 35 give "images/ws/35.gif".
        return "images/" + getPieceNames()[n] + "/" + s + ".gif";
    }


    /**
     * Returns piece sizes
     */
    public int[] getPieceSizes() {
        return sa;
    }

    public ImageIcon[] getPieceImages(Component cmp, int s) {
        // Must be overridden; the base version always throws.
        throw new InternalError("Badly shrinked");
    }

    /**
     * Returns selected image from the available set that best suits to sizes specified.
     */
    public int selectImageSize(int requestedSize) {
        // For example, 40 gives 35, exactly 35 gives 35, 5 gives 10, and 100 is clamped to 80.
        int s = requestedSize;
        int[] pieceSizes = getPieceSizes();
        for (int c = 0; c < pieceSizes.length; c++) {
            if (pieceSizes[c] <= requestedSize) {
                continue;
            }
            // largest available size not above the requested one, else the smallest
            if (c > 0) {
                s = pieceSizes[c - 1];
            }
            else {
                s = pieceSizes[0];
            }
            break;
        }
        if (s > pieceSizes[pieceSizes.length - 1]) {
            s = pieceSizes[pieceSizes.length - 1];
        }
        return s;
    }

    String[] getPieceNames() {
        return pa;
    }
}
