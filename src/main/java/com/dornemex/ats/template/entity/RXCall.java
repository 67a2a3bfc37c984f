/*
 * Carries a session object assigned by setSession.
 */
package com.dornemex.ats.template.entity;

public class RXCall<T> {

	private Object session;
	
	public void setSession(Object session){
		this.session = session;
	}
}
