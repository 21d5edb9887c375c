package com.soltano.transform.engine.helper.motif;

import com.soltano.dom.INode;
import com.soltano.dom.uiml.Behavior;
import com.soltano.dom.uiml.Condition;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Event;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Rule;
import com.soltano.dom.uiml.Structure;
import com.soltano.dom.uiml.Template;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Helper for JComboBox. This helper creates <PulldownMenu> and
 * <PushButtonGadget> elements based on the content of
 * the GTK file.
 *
 */

public class OptionMenu implements Helper  {

    public void help(Part p) throws Exception {
        // A Motif OptionMenu consists of 3 parts:
        // 1) Pulldown menu
        // 2) Set of pushbuttons (the options)
        // 3) Optionmenu itself, i.e. the button seen on screen

        // Parts:
        // 1) Pulldown menu
        Property gtkOptions = p.getProperty("g:content");
        // The returned document is not used.
        p.getDocument();

        // The pane is made under the option menu itself, whatever its parent is, and moved beside
        // it below, at a chosen index.
        Part menuPane = UIMLElementFactory.createPart(p);
        menuPane.setId(p.getId() + "_menuPane");
        menuPane.setPartClass("PulldownMenu");

        INode parent = p.getParent();

        if(parent instanceof Part || parent instanceof Structure) {
            if(parent instanceof Part) {
                Part parentPart = (Part)parent;
                // A missing option menu gives -1, and the pane is then added at -1.
                int targetIndex = parentPart.getParts().indexOf(p);
                // the menu pane is placed directly after the option menu
                if(targetIndex != -1) {
                    targetIndex++;
                }
                parentPart.removePart(menuPane);
                parentPart.addPart(menuPane,targetIndex);
            } else { // Structure
                Structure parentStruct = (Structure)p.getParent();
                // Placed at the option menu's own index, so the pane comes before it here and
                // after it under a Part.
                parentStruct.addPart(menuPane, parentStruct.getParts().indexOf(p));
            }
        } else if (p.getParent() instanceof Template) {
            // move the menuPane and optionMenu into a form
            Part formLayout = UIMLElementFactory.createPart((Template)p.getParent());
            formLayout.setPartClass("Form");
            formLayout.setId(p.getId() + "_Form");
            formLayout.addPart(menuPane);
            formLayout.addPart(p);

            Property wTopAttachmentProp = UIMLElementFactory.createProperty(p.getStyle());
            wTopAttachmentProp.setName("m:topAttachment");
            wTopAttachmentProp.setValue("XmATTACH_FORM");

            Property wLeftAttachmentProp = UIMLElementFactory.createProperty(p.getStyle());
            wLeftAttachmentProp.setName("m:leftAttachment");
            wLeftAttachmentProp.setValue("XmATTACH_FORM");

            Property wBottomAttachmentProp = UIMLElementFactory.createProperty(p.getStyle());
            wBottomAttachmentProp.setName("m:bottomAttachment");
            wBottomAttachmentProp.setValue("XmATTACH_FORM");

            Property wRightAttachmentProp = UIMLElementFactory.createProperty(p.getStyle());
            wRightAttachmentProp.setName("m:rightAttachment");
            wRightAttachmentProp.setValue("XmATTACH_FORM");
        }

        // 3) optionmenu
        UIMLElementFactory.createProperty(p.getStyle());
        p.setProperty("m:subMenuId", menuPane.getId());
        // move rules to each new pushbutton
        Behavior gb = p.getBehavior();
        List rules = new LinkedList();
        if (gb != null) {
            ListIterator li = gb.getRules().listIterator();

            while(li.hasNext()) {
                Rule rule = (Rule)li.next();
                Condition c = rule.getCondition();

                if (c != null) {
                    UIMLElement ce = c.getConditional();

                    if (ce != null
                        && ce instanceof Event
                        && ((Event)ce).getName().equalsIgnoreCase("g:listSelectionChanged")) {

                        ((Event)ce).setName("activateCallback");
                        rules.add(rule);
                        li.remove();
                    }
                }
            }
        }

        // 2) set of pushbuttons
        if(gtkOptions != null && gtkOptions.getValue() instanceof Constant) {
            List options = ((Constant)gtkOptions.getValue()).getConstants();
            // The options are walked from last to first, so index 0 names the last option in the
            // content.
            ListIterator li = options.listIterator(options.size());
            int index = 0;
            while(li.hasPrevious()) {
                Constant option = (Constant)li.previous();
                Part pushbutton = UIMLElementFactory.createPart(menuPane);
                pushbutton.setId(menuPane.getId() + "_pushButtonGadget" + (index++));
                pushbutton.setPartClass("PushButtonGadget");
                ListIterator ruleit = rules.listIterator();
                while(ruleit.hasNext()) {
                    // Each button gets its own copy of every moved rule.
                    pushbutton.addRule((Rule)((Rule)ruleit.next()).copy());
                }
                pushbutton.setProperty("labelString",option.getValue());
                Property fontList = p.getProperty("g:font");

                if (fontList != null) {
                    Object value = fontList.getValue();
                    String fontName = new Font().convert(value.toString()).get(0).toString();
                    pushbutton.setProperty("fontList", fontName);
                }
            }
        }


        Property selectedIndex = p.getProperty("g:selectedindex");
        if (selectedIndex != null) {
            String selectedIndexValue = selectedIndex.getValue().toString();
            try {
                int selectedIndexInt = Integer.parseInt(selectedIndexValue);
                // The buttons are in reverse content order, so the selected index is counted from
                // the pane's last child; a bad or out-of-range index is ignored.
                Part pushButtonGadget = (Part)menuPane.getParts().get(menuPane.getParts().size() - 1 - selectedIndexInt);

                Property menuHistory = UIMLElementFactory.createProperty(p.getStyle());
                menuHistory.setName("m:menuHistory");
                menuHistory.setValue(pushButtonGadget.getId());
            } catch (Exception e) {
                //TODO: print out warnings here about a failed transform
            }
        }
    }
}
