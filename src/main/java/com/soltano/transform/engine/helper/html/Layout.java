/*
 * Converts layout hints on a UIML part into absolute HTML-style positioning properties. help reads
 * the part's g:layout value. Border layout pins each child to an edge or corner in fixed 10% bands
 * and adds a generated centre area sized from which edges are used. Grid-bag layout runs two
 * passes: buildGrid places children in cells and collects row and column weights, then
 * setLayoutOnParts turns those weights into h:top, h:left, h:bottom and h:right percentages. Grid
 * normalises the weights when it is built, and GridNode carries each child's spans and relative or
 * remainder flags between the passes.
 */
package com.soltano.transform.engine.helper.html;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.exception.UIMLException;
import com.soltano.transform.engine.Helper;
import com.soltano.transform.engine.helper.common.Utilities;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

public class Layout implements Helper {

    private boolean restrictNorth = false;
    private boolean restrictSouth = false;
    private boolean restrictEast = false;
    private boolean restrictWest = false;

    public Layout() {
        super();
    }

    @Override
    public void help(Part part) throws Exception {
        // A property is created on the part's style up front; it only gets its name and value on
        // the branch where g:layout is absent.
        Property p = UIMLElementFactory.createProperty(part.getStyle());
        java.util.List ps = part.getStyle().getProperties();
        // Layout work is gated on g:layout being among the style's own properties.
        if (ps.contains(part.getProperty("g:layout"))) {
            // The value is compared case-insensitively; any value other than the two names still
            // reaches removeLayoutProps, so the layout properties are dropped and no positioning
            // is applied.
            String layout=part.getProperty("g:layout").getValue().toString();
            if (layout.equalsIgnoreCase("borderlayout"))
                doBorderLayout(part);
            else if(layout.equalsIgnoreCase("gridbaglayout"))
                doGridBagLayout(part);
            // Runs after either layout pass, so the container loses the g:layout* properties its
            // children were laid out from; g:layoutrows and g:layoutcols are only ever removed
            // here.
            removeLayoutProps(part);
        } else {
            // Top containers and child frames keep their own positioning; every other part without
            // g:layout is given h:position static.
            if ((!part.getPartClass().equals("G:TopContainer") && !part.getPartClass().equals("G:ChildFrame")) && !ps.contains(part.getProperty("g:layout"))) {
                p.setName("h:position");
                p.setValue("static");
            }
        }
    }

    /**
     * Removes up to ten g:layout* properties from the container, each only when the style's own
     * property list contains the object getProperty returns for that name.
     */
    private void removeLayoutProps(Part part) throws ModelException{
        java.util.List ps = part.getStyle().getProperties();
        Property p;
        p = part.getProperty("g:layout");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutrows");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutcols");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutwidth");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutheight");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutweightx");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutweighty");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutborder");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutalign");
        if(ps.contains(p))
            part.removeProperty(p);
        p = part.getProperty("g:layoutpadding");
        if(ps.contains(p))
            part.removeProperty(p);
    }

    /**
     * Positions each child on its border, then adds one generated G:Area child covering the space
     * that the occupied edges leave free.
     */
    private void doBorderLayout(Part part) throws UIMLException, ModelException {
        java.util.List ps = part.getParts();//Part se conţin in panou
        // The centre part is built before the empty check; with no children the method returns
        // before the part gets properties or is added to the container.
        Part p=UIMLElementFactory.createPart(part);
        p.setId("__autoGenLayout_Centre");
        p.setPartClass("G:Area");
        // Each counter counts the children on that edge, corners included.
        int north=0,south=0,east=0,west=0;
        if (ps.isEmpty())
            return;
        for (int i = 0; i < ps.size(); i++) {
            Part newPart = (Part) ps.get(i);//Parte noua
            Dimension pSize = Utilities.getSize(part);//Parte se, in cazul asta, father
            String b = Utilities.getProperty(newPart, "g:layoutborder");
            java.util.List ps1 = newPart.getStyle().getProperties();
            // A null or "center" border goes to the else branch, where only g:layoutborder is
            // removed and the child keeps its g:size and g:location; any other value, including an
            // unrecognised one, is placed by locateToBorder.
            if (b != null && !b.equalsIgnoreCase("center")) {
                locateToBorder(newPart, b, pSize);
                // Corners count toward two edges: "northeast" adds to both north and east, so a
                // single corner child reserves both bands around the centre area.
                north += b.toLowerCase().startsWith("north") ? 1 : 0;
                south += b.toLowerCase().startsWith("south") ? 1 : 0;
                east += b.toLowerCase().endsWith("east") ? 1 : 0;
                west += b.toLowerCase().endsWith("west") ? 1 : 0;
                // Size and location are dropped so that only the percentage properties from
                // locateToBorder position the child.
                Property prop = newPart.getProperty("g:size");
                if (ps1.contains(prop))
                    newPart.removeProperty(prop);//deci scoate pe size
                prop = newPart.getProperty("g:location");
                if (ps1.contains(prop))
                    newPart.removeProperty(prop);//deci scoate pe location
                prop=newPart.getProperty("g:layoutborder");
                if(ps1.contains(prop))
                    newPart.removeProperty(prop);//scoate "g:layoutborder"
            } else{
                Property prop=newPart.getProperty("g:layoutborder");//scoate "g:layoutborder"
                if(ps1.contains(prop))
                    newPart.removeProperty(prop);
            }
        }
        // Each edge with at least one child pulls the centre in by the 10% band that edge children
        // occupy; children on north and west only give top 10%, left 10%, bottom 0%, right 0%,
        // width 90%, height 90%.
        Utilities.addNewProperty(p, "h:top", north == 0 ? "0%" : "10%");
        Utilities.addNewProperty(p, "h:left", west == 0 ? "0%" : "10%");
        Utilities.addNewProperty(p, "h:bottom", south == 0 ? "0%" : "10%");
        Utilities.addNewProperty(p, "h:right", east == 0 ? "0%" : "10%");
        int widthProcent = 100, heightProcent = 100;
        if (north != 0)
            heightProcent -= 10;
        if (south != 0)
            heightProcent -= 10;
        if (east != 0)
            widthProcent -= 10;
        if (west != 0)
            widthProcent -= 10;
        Utilities.addNewProperty(p, "h:width", new Integer(widthProcent).toString()+"%");
        Utilities.addNewProperty(p, "h:height", new Integer(heightProcent).toString()+"%");
        part.addPart(p);

    }

    /**
     * Maps a border name, case-insensitively, to a fixed h:box, size and absolute position: edges
     * get a strip 10% thick and 80% long, corners a 10% by 10% square, and any unmatched name an
     * 80% by 80% box at 10%, 10%.
     */
    private void locateToBorder(Part p, String b, Dimension pSize) throws ModelException {
        if (b.equalsIgnoreCase("north")) {//alocam in parte, care repezinta nord, anumite valori -adica proprietati
            Utilities.addNewPropertyNotExists(p, "h:box", "0%, 10%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "80%");
            Utilities.addNewPropertyNotExists(p, "h:height", "10%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        } else if (b.equalsIgnoreCase("south")) {//alocam in parte, care repezinta sud, anumite valori - adica proprietati
            Utilities.addNewPropertyNotExists(p, "h:box", "90%, 10%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "80%");
            Utilities.addNewPropertyNotExists(p, "h:height", "10%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        } else if (b.equalsIgnoreCase("east")) {//alocam in parte, care repezinta est, anumite valori - adica proprietati
            Utilities.addNewPropertyNotExists(p, "h:box", "10%, 90%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "10%");
            Utilities.addNewPropertyNotExists(p, "h:height", "80%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        } else if (b.equalsIgnoreCase("west")) {//alocam in parte, care repezinta vest, anumite valori - adica proprietati
            Utilities.addNewPropertyNotExists(p, "h:box", "10%, 0%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "10%");
            Utilities.addNewPropertyNotExists(p, "h:height", "80%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        } else if (b.equalsIgnoreCase("northwest")) {//alocam in parte, care repezinta nord-vest, anumite valori - adica proprietati
            Utilities.addNewPropertyNotExists(p, "h:box", "0%, 0%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "10%");
            Utilities.addNewPropertyNotExists(p, "h:height", "10%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        } else if (b.equalsIgnoreCase("southwest")) {//alocam in parte, care repezinta sud-vest, anumite valori - adica proprietati
            Utilities.addNewPropertyNotExists(p, "h:box", "90%, 0%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "10%");
            Utilities.addNewPropertyNotExists(p, "h:height", "10%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        } else if (b.equalsIgnoreCase("southeast")) {//alocam in parte, care repezinta sud-est, anumite valori - adica proprietati
            Utilities.addNewPropertyNotExists(p, "h:box", "90%, 90%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "10%");
            Utilities.addNewPropertyNotExists(p, "h:height", "10%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        } else if (b.equalsIgnoreCase("northeast")) {//alocam in parte, care repezinta nord-est, anumite valori - adica proprietati
            Utilities.addNewPropertyNotExists(p, "h:box", "0%, 90%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "10%");
            Utilities.addNewPropertyNotExists(p, "h:height", "10%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        } else {//in caz ca nu este nici unul din valorile de mai sus
            Utilities.addNewPropertyNotExists(p, "h:box", "10%, 10%, auto, auto");
            Utilities.addNewPropertyNotExists(p, "h:width", "80%");
            Utilities.addNewPropertyNotExists(p, "h:height", "80%");
            Utilities.addNewPropertyNotExists(p, "h:position", "absolute");
        }
    }

    /**
     * Copies the children into a Vector so buildGrid can index them by position; the two weight
     * vectors start empty and buildGrid grows them to the grid's size.
     */
    private void doGridBagLayout(Part part) throws ModelException{
        java.util.List ps = part.getParts();
        Grid grid;
        
        Vector rowWeights = new Vector();
        Vector columnWeights = new Vector();
        Vector nodes = new Vector();
        
        Iterator it = null;

        for (it = ps.iterator(); it.hasNext();) {
            nodes.add(it.next());
        }

        // The order matters: setLayoutOnParts reads the spans, flags and normalised weights that
        // buildGrid and the Grid constructor produce.
        grid = buildGrid(nodes, rowWeights, columnWeights);
        setLayoutOnParts(grid);
    }

    /**
     * Walks children in document order and assigns cells the way grid-bag's relative and remainder
     * values flow; y is 1-based here, so y - 1 is the row index.
     */
    private Grid buildGrid(Vector nodes, Vector rowWeights, Vector columnWeights) throws UIMLException, ModelException {
        int width, height;
        int x, y;
        int gridWidth, gridHeight;
        Vector gridNodes = new Vector();
        // Holds one entry for each extra row that a multi-row cell at column 0 spans, giving the
        // column where that following row must start.
        Stack previousWidths = new Stack();
        

        // Set by the first relative or remainder height and never cleared, so from then on each
        // row ends with x returned to originalWidth, the width of the latest such cell.
        boolean requireRemainderY = false;
        // Set only by a relative height; after it, a cell that starts a row with an ordinary
        // height is treated as a remainder height.
        boolean hasRequiredRemainder = false;

        x = 0;
        y = 1;
        gridWidth = 0;
        gridHeight = 0;

        int originalWidth = 0;

        for (int i = 0; i < nodes.size(); ++i) {
            Part currentPart = (Part) nodes.elementAt(i);
            width = 0;
            height = 0;
            boolean relativeX = false;
            boolean remainderX = false;
            boolean relativeY = false;
            boolean remainderY = false;

            // Fallback values of 1 for width and height and 0.000001 for both weights are supplied
            // before the values are read back. The tiny weight keeps a row or column above zero,
            // so next to a weight of 1 it scales to almost nothing instead of taking an equal
            // share.
            Utilities.addNewPropertyNotExists(currentPart, "g:layoutwidth", "1");
            Utilities.addNewPropertyNotExists(currentPart, "g:layoutheight", "1");
            Utilities.addNewPropertyNotExists(currentPart, "g:layoutweightx", "0.000001");
            Utilities.addNewPropertyNotExists(currentPart, "g:layoutweighty", "0.000001");

            String widthValue = Utilities.getProperty(currentPart, "g:layoutwidth");
            String heightValue = Utilities.getProperty(currentPart, "g:layoutheight");

            // A remainder-height cell always starts back at column 0.
            if (heightValue.equalsIgnoreCase("remainder"))
                x = 0;

            // "relative" and "remainder" each take one column; past column 0, a non-keyword width
            // becomes a one-column remainder when the previous cell was relative.
            if (widthValue.equalsIgnoreCase("relative")) {
                ++x;
                width = 1;
                relativeX = true;
            } else if (widthValue.equalsIgnoreCase("remainder")) {
                ++x;
                width = 1;
                remainderX = true;
                if (gridWidth < x)
                    gridWidth = x;
            } else if (x > 0) {
                GridNode last = (GridNode) gridNodes.lastElement();
                if (last.getRelativeX()) {
                    ++x;
                    width = 1;
                    remainderX = true;
                    if (gridWidth < x)
                        gridWidth = x;
                }
            } else {
                // At column 0 a value that is neither keyword nor an integer makes parseInt throw
                // NumberFormatException.
                width = Integer.parseInt(widthValue);
                x += width;
            }

            // x - width == 0 tests whether this cell began at column 0; only a row-starting cell
            // adds rows to gridHeight.
            if (heightValue.equalsIgnoreCase("relative")) {
                if (x - width == 0) {
                    ++gridHeight;
                    relativeY = true;
                }
                height = 1;
                requireRemainderY = true;
                originalWidth = width;
                hasRequiredRemainder = true;
            } else if (heightValue.equalsIgnoreCase("remainder")) {
                if (x - width == 0) {
                    ++gridHeight;
                    remainderY = true;
                }
                height = 1;
                requireRemainderY = true;
                originalWidth = width;
            } else if (x - width == 0 && hasRequiredRemainder) {
                ++gridHeight;
                height = 1;
                remainderY = true;
            } else {
                if (x - width == 0 && !widthValue.equalsIgnoreCase("remainder"))
                    height = Integer.parseInt(heightValue);
                else
                    height = 1;

                // A row-starting cell of width 2 and height 3 pushes 2 twice, so the next two rows
                // start at column 2, beside it, unless requireRemainderY is set.
                if (x - width == 0) {
                    for (int z = 1; z < height; ++z)
                        previousWidths.push(new Integer(width));
                    gridHeight += height;
                }
            }

            // gridHeight is kept at least y so the row addressed by y - 1 below exists in
            // rowWeights.
            if (gridWidth < x)
                gridWidth = x;
            if (gridHeight < y)
                gridHeight = y;

            // Padding with zeros keeps indexes y - 1 and x - width valid; a zero left here marks a
            // row or column that no cell's weight reached.
            while (rowWeights.size() < gridHeight)
                rowWeights.add(new Double(0));
            while (columnWeights.size() < gridWidth)
                columnWeights.add(new Double(0));

            String weight;

            // Each row and column keeps the largest weight among its cells; columns are keyed by
            // the cell's starting column x - width, so columns the cell spans past its first get
            // no weight from it.
            weight = Utilities.getProperty(currentPart, "g:layoutweighty");
            if (weight != null && (Double.parseDouble(weight) > ((Double) rowWeights.elementAt(y - 1))))
                rowWeights.setElementAt(new Double(weight), y - 1);

            weight = Utilities.getProperty(currentPart, "g:layoutweightx");
            if (weight != null && (Double.parseDouble(weight) > ((Double) columnWeights.elementAt(x - width))))
                columnWeights.setElementAt(new Double(weight), x - width);

            // A remainder width ends the row: x returns to originalWidth if requireRemainderY is
            // set, else to a width popped for a taller cell above, else to 0, and y moves down.
            // Children A (width 1) then B (width "remainder") give x 1, then x 2: a 2-column,
            // 1-row grid, ending with x 0 and y 2.
            if (remainderX) {
                if (requireRemainderY)
                    x = originalWidth;
                else if (!previousWidths.empty()) {
                    Integer tmp = (Integer) previousWidths.pop();
                    x = tmp.intValue();
                } else
                    x = 0;

                ++y;
            }

            // Spans stored for relative and remainder cells are provisional; setLayoutOnParts
            // recomputes them from the final grid size.
            GridNode node = new GridNode(currentPart, width, height, relativeX, remainderX, relativeY, remainderY);
            gridNodes.add(node);

            // The per-cell g:layout* properties, including the fallbacks added above, are removed
            // once read, so none remain on the child after layout.
            java.util.List ps1 = currentPart.getStyle().getProperties();

            Property pp = currentPart.getProperty("g:layoutwidth");
            if (ps1.contains(pp))
                currentPart.removeProperty(pp);
            pp = currentPart.getProperty("g:layoutheight");
            if (ps1.contains(pp))
                currentPart.removeProperty(pp);
            pp = currentPart.getProperty("g:layoutweightx");
            if (ps1.contains(pp))
                currentPart.removeProperty(pp);
            pp = currentPart.getProperty("g:layoutweighty");
            if (ps1.contains(pp))
                currentPart.removeProperty(pp);
        }



        return new Grid(gridNodes, rowWeights, columnWeights, gridWidth, gridHeight);
    }

    /**
     * Second pass: walks the nodes in buildGrid's order with 0-based x and y, resolves relative
     * and remainder spans against the grid size, and writes absolute percentage edges from the
     * summed normalised weights.
     */
    private void setLayoutOnParts(Grid grid) throws ModelException {
        int x, y;
        // Holds, per row, the column that row should start at because a taller cell above occupies
        // the columns to its left; every row starts at 0.
        Vector requiredCoverage = new Vector();

        x = 0;
        y = 0;

        Vector gridNodes = grid.getNodes();

        for (int i = 0; i < grid.getHeight(); ++i)
            requiredCoverage.add(new Integer(0));

        for (int i = 0; i < gridNodes.size(); ++i) {
            GridNode node = (GridNode) gridNodes.elementAt(i);

            // Rows y to y + span - 1 record this cell's column span so later rows start after it;
            // a relative height stops one row short of the bottom, and a remainder height runs to
            // it.
            if (node.getSpanY() != 1 || node.getRelativeY() || node.getRemainderY()) {
                int span;

                if (node.getRelativeY())
                    span = grid.getHeight() - y - 1;
                else if (node.getRemainderY())
                    span = grid.getHeight() - y;
                else
                    span = node.getSpanY();

                for (int rc = 0; rc < span; ++rc)
                    requiredCoverage.setElementAt(new Integer(node.getSpanX()), rc + y);

                node.setSpanY(span);
            }

            // A relative width leaves the last column free, and a remainder width runs to the last
            // column; with a 2-column grid and x at 1, remainder gives span 1.
            if (node.getSpanX() != 1 || node.getRelativeX() || node.getRemainderX()) {
                int span;

                if (node.getRelativeX())
                    span = grid.getWidth() - x - 1;
                else if (node.getRemainderX())
                    span = grid.getWidth() - x;
                else
                    span = node.getSpanX();

                node.setSpanX(span);
            }

            double top, left, right, bottom;

            top = 0;
            left = 0;
            bottom = 0;
            right = 0;

            // top and left sum the weights before the cell, while bottom and right are what is
            // left after the cell's own span, so h:width and h:height equal the spanned column and
            // row weight sums.
            for (int rc = 0; rc < y; ++rc)
                top += ((Double) grid.getRowWeights().elementAt(rc)).doubleValue();

            for (int cc = 0; cc < x; ++cc)
                left += ((Double) grid.getColumnWeights().elementAt(cc)).doubleValue();

            double rowSpanWeight = 0;
            double columnSpanWeight = 0;

            for (int rc = y; rc < node.getSpanY() + y; ++rc)
                rowSpanWeight += ((Double) grid.getRowWeights().elementAt(rc)).doubleValue();
            bottom = 1 - (rowSpanWeight + top);

            for (int cc = x; cc < node.getSpanX() + x; ++cc)
                columnSpanWeight += ((Double) grid.getColumnWeights().elementAt(cc)).doubleValue();

            right = 1 - (columnSpanWeight + left);

            // For the two-cell grid traced in buildGrid, row weight 1 and column weights 0.5 and
            // 0.5 give A top 0, left 0, bottom 0, right 0.5, and B left 0.5, right 0; each is 0.5
            // wide and fully tall.
            Utilities.addNewProperty(node.getPart(), "h:top", Utilities.toPercent(top));
            Utilities.addNewProperty(node.getPart(), "h:left", Utilities.toPercent(left));
            Utilities.addNewProperty(node.getPart(), "h:bottom", Utilities.toPercent(bottom));
            Utilities.addNewProperty(node.getPart(), "h:right", Utilities.toPercent(right));
            Utilities.addNewProperty(node.getPart(), "h:width", Utilities.toPercent((1 - left - right)));
            Utilities.addNewProperty(node.getPart(), "h:height", Utilities.toPercent((1 - top - bottom)));
            Utilities.addNewProperty(node.getPart(), "h:position", "absolute");

            // Stopping at the last node skips the row advance below, where ++y after a final
            // remainder cell would read requiredCoverage past its last row and Vector.elementAt
            // would throw.
            if (i == gridNodes.size() - 1)
                break;

            // A remainder width ends the row, and the next row starts at the column
            // requiredCoverage recorded for it; any other cell moves x past its own span.
            if (node.getRemainderX()) {
                ++y;
                x = ((Integer) requiredCoverage.elementAt(y)).intValue();
            } else
                x += node.getSpanX();
        }
    }

    /**
     * Per-child record passed from buildGrid to setLayoutOnParts: the part, its column and row
     * spans, and whether its width or height was given as relative or remainder.
     */
    private class GridNode {

        private Part part = null;
        /**
         * Both span fields start at -1, but the only constructor overwrites them.
         */
        private int spanX = -1;
        private int spanY = -1;
        boolean relativeX = false;
        boolean remainderX = false;
        boolean relativeY = false;
        boolean remainderY = false;

        public GridNode(Part p, int x, int y, boolean rx, boolean rmx, boolean ry, boolean rmy) {
            part = p;

            spanX = x;
            spanY = y;

            relativeX = rx;
            remainderX = rmx;
            relativeY = ry;
            remainderY = rmy;
        }

        public Part getPart() {
            return part;
        }

        public int getSpanY() {
            return spanY;
        }

        public int getSpanX() {
            return spanX;
        }

        public boolean getRelativeX() {
            return relativeX;
        }

        public boolean getRemainderX() {
            return remainderX;
        }

        public boolean getRelativeY() {
            return relativeY;
        }

        public boolean getRemainderY() {
            return remainderY;
        }

        /**
         * Called by setLayoutOnParts once relative or remainder spans are resolved against the
         * grid size.
         */
        public void setSpanX(int x) {
            spanX = x;
        }

        public void setSpanY(int y) {
            spanY = y;
        }
    }

    private class Grid {

        private Vector gridNodes = null;
        private int gridWidth;
        private int gridHeight;

        private Vector rowWeights = null;
        private Vector columnWeights = null;

        /**
         * Copies the node and weight vectors, so translateWeights rewrites the copies rather than
         * the vectors buildGrid filled; the weights are already fractions by the time any getter
         * runs.
         */
        public Grid(Vector nodes, Vector rowWeights, Vector columnWeights, int w, int h) {
            gridNodes = new Vector(nodes);

            this.rowWeights = new Vector(rowWeights);
            this.columnWeights = new Vector(columnWeights);

            gridWidth = w;
            gridHeight = h;

            translateWeights();
        }

        /**
         * Turns raw weights into fractions of the whole: a zero entry gets an equal share 1/n, and
         * any other entry gets its weight divided by the average, times 1/n. Weights 1 and 3 give
         * average 2 and shares 0.25 and 0.75; when every entry is nonzero the shares sum to 1.
         */
        private void translateWeights() {
            double rowTotal = 0;
            double columnTotal = 0;
            double rowAverage, columnAverage;

            double rp = 1 / (double) rowWeights.size();
            double cp = 1 / (double) columnWeights.size();

            for (int i = 0; i < rowWeights.size(); ++i)
                rowTotal += ((Double) rowWeights.elementAt(i)).doubleValue();

            rowAverage = rowTotal / rowWeights.size();

            for (int i = 0; i < rowWeights.size(); ++i) {
                if (((Double) rowWeights.elementAt(i)).doubleValue() == 0)
                    rowWeights.setElementAt(new Double(rp), i);
                else
                    rowWeights.setElementAt(new Double((((Double) rowWeights.elementAt(i)).doubleValue() / rowAverage) * rp),
                            i);
            }

            for (int i = 0; i < columnWeights.size(); ++i)
                columnTotal += ((Double) columnWeights.elementAt(i)).doubleValue();

            columnAverage = columnTotal / columnWeights.size();

            for (int i = 0; i < columnWeights.size(); ++i) {
                if (((Double) columnWeights.elementAt(i)).doubleValue() == 0)
                    columnWeights.setElementAt(new Double(cp), i);
                else
                    columnWeights.setElementAt(
                            new Double((((Double) columnWeights.elementAt(i)).doubleValue() / columnAverage) * cp), i);
            }
        }

        public Vector getNodes() {
            return gridNodes;
        }

        public Vector getRowWeights() {
            return rowWeights;
        }

        public Vector getColumnWeights() {
            return columnWeights;
        }

        public int getWidth() {
            return gridWidth;
        }

        public int getHeight() {
            return gridHeight;
        }
    }
}
