package com.soltano.transform.engine.helper.html;

import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.engine.Helper;

/**
 * Seteaza proprietatile combobox.
 */
public class List implements Helper {
    @Override
    public void help(Part part) throws Exception{
        // Checks g:content against the part's own style properties only.
        java.util.List ps=part.getStyle().getProperties();
        Property content=part.getProperty("g:content");//se ia parmetru
        if(content != null && !ps.contains(content)){//ne asiguram ca nu exista
            Object value=content.getValue();//valoarea respectiva
            if(value instanceof Constant){
                Constant c=(Constant)value;
                // A list-model constant is renamed to the HTML select option model; other models
                // stay as they are.
                if(c.getModel().equalsIgnoreCase("list"))//se compara cu numele
                    c.setModel("select.option");//se seteaza noul nume
            }
        }
    }
}
