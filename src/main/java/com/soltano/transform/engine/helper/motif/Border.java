package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class Border implements Conversion {

/*
BWT attribute name        BWT values    UIL values                   XM_SHADOW values
border                                  g:shadow                      g:shadow_type
EtchedIn                "EtchedIn"                    "XmSHADOW_ETCHED_IN"
EtchedOut               "EtchedOut"                   "XmSHADOW_ETCHED_OUT"
Beveled                 "Beveled"                     "XmSHADOW_OUT"
Recessed                "Recessed"                    "XmSHADOW_IN"
Line                    "Line"                        "XmSHADOW_ETCHED_OUT"
*/ 
@Override
public Vector convert(String border) throws Exception {
	// Matching ignores case; "Line" maps to the same value as "EtchedOut", and an unknown border
	// returns an empty vector.
	Vector ret = new Vector();

	if(border.equalsIgnoreCase("EtchedIn")) {
		ret.add(new String("XmSHADOW_ETCHED_IN"));
	}

	else if(border.equalsIgnoreCase("EtchedOut")) {
		ret.add(new String("XmSHADOW_ETCHED_OUT"));
	}
	else if(border.equalsIgnoreCase("Beveled")) {
		ret.add(new String("XmSHADOW_OUT"));
	}
	else if(border.equalsIgnoreCase("Recessed")) {
		ret.add(new String("XmSHADOW_IN"));
	}
	else if(border.equalsIgnoreCase("Line")) {
		ret.add(new String("XmSHADOW_ETCHED_OUT"));
	}
	return ret;
}
}
