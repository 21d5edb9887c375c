/*
 * Prepares a table part before the shared Border help step runs on it. First it numbers the
 * column-definition children that have no model index. Then it checks whether g:content holds a
 * Constant, and finally it calls the parent help.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElementFactory;

import java.util.List;
import java.util.ListIterator;

public class JTableHelper extends Border
{
    public void help(final Part thisElem) throws Exception
    {
        // Column numbering runs before super.help, so the added j:modelindex properties already
        // exist when the parent step processes the part.
        this.initTableColumns(thisElem.getDocument(), thisElem.getParts());

        Property content = thisElem.getProperty("g:content");
        if ((content != null)
            && (content.getValue()
                instanceof Constant))
        {
            this.transformContent((Constant) content.getValue());
        }

        super.help(thisElem);
    }

    private void transformContent(final Constant content)
    {
    }

    private void initTableColumns(final UIMLDocument doc, final List parts)
            throws ModelException
    {
        ListIterator pi = parts.listIterator();
        // col counts only the columns that receive a new index. With three ColumnDef children
        // where the second already has j:modelindex, the first gets "0" and the third gets "1".
        int col = 0;
        while (pi.hasNext())
        {
            Part p = (Part) pi.next();
            if (p.getPartClass().equals("G:ColumnDef")
                && (p.getProperty("j:modelindex")) == null)
            {
                Property pt = UIMLElementFactory.createProperty(p.getStyle());
                pt.setName("j:modelindex");
                // Indexes are written as decimal strings, starting at "0" and rising by one for
                // each column that receives one.
                pt.setValue(Integer.toString(col++));
            }
        }
    }
}
