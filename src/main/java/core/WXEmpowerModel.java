package core;

/** The page's "wxcertification" message: it asks for a WeChat authorisation. */
public class WXEmpowerModel {
    public String action;
}
