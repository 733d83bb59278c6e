/*
 * Keeps the provider authority, provider package, query and nested certificate lists for a font
 * lookup in final fields. Each constructor argument first goes through NullChecks.checkNotNull.
 * The constructor builds a hyphen-joined identifier from the three strings once. toString prints
 * every certificate in Base64.
 */
package o;

import android.util.Base64;

import androidx.annotation.RestrictTo;

import java.util.List;

public final class FontRequest
{
  private final String identifier;
  private final List<List<byte[]>> certificates;
  private final int certificatesArrayId;
  private final String providerAuthority;
  private final String providerPackage;
  private final String query;
  
  public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates)
  {
    this.providerAuthority = NullChecks.checkNotNull(providerAuthority);
    this.providerPackage = NullChecks.checkNotNull(providerPackage);
    this.query = NullChecks.checkNotNull(query);
    this.certificates = NullChecks.checkNotNull(certificates);
    // This constructor always sets the array id to 0, so getCertificatesArrayId returns 0 for
    // every instance built through it.
    this.certificatesArrayId = 0;
    // Authority "a", package "b" and query "c" give the identifier "a-b-c". It is built from the
    // checked fields, so later calls never rebuild it.
    this.identifier = new StringBuilder(this.providerAuthority).append("-").append(this.providerPackage).append("-").append(this.query).toString();
  }
  
  public List<List<byte[]>> getCertificates()
  {
    return this.certificates;
  }
  
  public int getCertificatesArrayId()
  {
    return this.certificatesArrayId;
  }
  
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public String getIdentifier()
  {
    return this.identifier;
  }
  
  public String getProviderAuthority()
  {
    return this.providerAuthority;
  }
  
  public String getProviderPackage()
  {
    return this.providerPackage;
  }
  
  public String getQuery()
  {
    return this.query;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder().append("FontRequest {mProviderAuthority: ").append(this.providerAuthority).append(", mProviderPackage: ").append(this.providerPackage).append(", mQuery: ").append(this.query).append(", mCertificates:");
    int i = 0;
    while (i < this.certificates.size())
    {
      builder.append(" [");
      List certificateList = this.certificates.get(i);
      int j = 0;
      while (j < certificateList.size())
      {
        builder.append(" \"");
        // Flag 0 is Base64.DEFAULT, which can insert line breaks inside the quoted text of long
        // certificates.
        builder.append(Base64.encodeToString((byte[])certificateList.get(j), 0));
        builder.append("\"");
        j += 1;
      }
      builder.append(" ]");
      i += 1;
    }
    // No separator comes before mCertificatesArray, so it follows the closing brace directly.
    return builder.append("}").append("mCertificatesArray: " + this.certificatesArrayId).toString();
  }
}
