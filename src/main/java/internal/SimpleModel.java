package internal;

public class SimpleModel extends BaseModel {

}
