/*
 * Request carrying one vehicle release form, held by reference and null until setForm is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsVehicleReleaseForm;

public class VehicleReleaseFormRequest extends TmsRequest {

	private TmsVehicleReleaseForm form;

	public TmsVehicleReleaseForm getForm() {
		return form;
	}

	public void setForm(TmsVehicleReleaseForm form) {
		this.form = form;
	}
}
