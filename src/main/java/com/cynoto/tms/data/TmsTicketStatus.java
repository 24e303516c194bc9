/*
 * Lists the stages a ticket's status can take. Each constant overrides getDisplayName with its own
 * readable label.
 */
package com.cynoto.tms.data;

public enum TmsTicketStatus {
	pending {
		@Override
		public String getDisplayName() {
			return "Pending";
		}
	},
	/**
	 * Name and label differ here: created reads as "Authorized".
	 */
	created {
		@Override
		public String getDisplayName() {
			return "Authorized";
		}
	},
	assigned {
		@Override
		public String getDisplayName() {
			return "Assigned";
		}
	}, 
	accepted {
		@Override
		public String getDisplayName() {
			return "Accepted";
		}
	}, 
	/**
	 * outbound shows as "En Route" and inbound as "Loaded", so a label does not always match its
	 * constant name.
	 */
	outbound {
		@Override
		public String getDisplayName() {
			return "En Route";
		}
	}, 
	onsite {
		@Override
		public String getDisplayName() {
			return "On Site";
		}
	}, 
	inbound {
		@Override
		public String getDisplayName() {
			return "Loaded";
		}
	}, 
	dropped {
		@Override
		public String getDisplayName() {
			return "Dropped";
		}
	}, 
	on_lot {
		@Override
		public String getDisplayName() {
			return "On Lot";
		}
	}, 
	released {
		@Override
		public String getDisplayName() {
			return "Released";
		}
	}, 
	off_lot {
		@Override
		public String getDisplayName() {
			return "Off Lot";
		}
	}, 
	closed {
		@Override
		public String getDisplayName() {
			return "Closed";
		}
	}, 
	/**
	 * goa displays as "Canceled"; code that compares labels must use these strings, not the
	 * constant names.
	 */
	goa {
		@Override
		public String getDisplayName() {
			return "Canceled";
		}
	}, 
	serviced {
		@Override
		public String getDisplayName() {
			return "Serviced";
		}
	}, 
	sold {
		@Override
		public String getDisplayName() {
			return "Sold";
		}
	},
	archived {
		@Override
		public String getDisplayName() {
			return "Archived";
		}
	};

	/**
	 * Abstract, so every constant must supply its own body, and a new constant without one does
	 * not compile. Declaration order fixes ordinal() and compareTo, so reordering the constants
	 * changes those results.
	 */
	public abstract String getDisplayName();
}
