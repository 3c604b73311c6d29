// Stand-in for the publisher SDK's order: the fields SDKDelegate fills in.
package com.eyougame.gp.model;

public class PayParam {
	public String serverId;
	public String roleid;
	public String sdkuid;
	public String product;
	public String amount;
	public String googleSku;
	public String cpOrderId;
	public String ctext;
}
