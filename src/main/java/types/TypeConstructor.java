/*
 * Describes a type constructor through read-only queries about its parameters, supertypes,
 * declaring classifier and member scope; the interface requires no call order.
 */
package types;

import java.util.Collection;
import java.util.List;
import scopes.MemberScope;
import descriptors.ClassifierDescriptor;
import descriptors.TypeParameterDescriptor;
import model.DescriptorBase;

public interface TypeConstructor extends DescriptorBase {
    List<TypeParameterDescriptor> getParameters();

    Collection<KotlinType> getSupertypes();

    boolean isDenotable();

    ClassifierDescriptor getDeclarationDescriptor();

    MemberScope getMemberScope();
}
